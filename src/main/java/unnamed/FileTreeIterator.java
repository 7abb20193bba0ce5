/*
 * Walks one directory level for a file tree walk. The first next returns the directory itself once
 * onEnter accepts it, and later calls list its children once and return them one per call. After
 * the last child, or when listing gives nothing, onLeave runs and null is returned. The hooks come
 * from the options of the owning FileTreeWalk.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FileTreeIterator extends WalkState {
    public boolean visited;
    public File[] children;
    public int childIndex;
    public final FileTreeWalk walkOptions;

    public FileTreeIterator(FileTreeWalk walkOptions, File root) {
        super(root);
        root.getClass();
        this.walkOptions = walkOptions;
    }

    @Override // unnamed.WalkState
    public final File next() {
        WalkOptions walkOptions = this.walkOptions.options;
        File file = this.root;
        // If onEnter rejects the directory, visited stays false and null is returned, so nothing
        // below it is listed.
        if (!this.visited) {
            Function1 onEnter = walkOptions.onEnter;
            if (onEnter == null || ((Boolean) onEnter.invoke(file)).booleanValue()) {
                this.visited = true;
                return file;
            }
        } else {
            File[] current = this.children;
            if (current != null && this.childIndex >= current.length) {
                Function1 onLeave = walkOptions.onLeave;
                if (onLeave != null) {
                    onLeave.invoke(file);
                }
                return null;
            }
            if (current == null) {
                File[] listed = file.listFiles();
                this.children = listed;
                // A null listing reports a FileSystemException through onFail, then falls into the
                // same onLeave-and-null path as an empty one.
                if (listed == null) {
                    Function2 onFail = walkOptions.onFail;
                    if (onFail != null) {
                        onFail.invoke(this.root, new FileSystemException(this.root, null, "Cannot list files in a directory", 2, null));
                    }
                }
                File[] loaded = this.children;
                if (loaded == null || loaded.length == 0) {
                    Function1 onLeave = walkOptions.onLeave;
                    if (onLeave != null) {
                        onLeave.invoke(file);
                    }
                    return null;
                }
            }
            File[] children = this.children;
            children.getClass();
            int childIndex = this.childIndex;
            // Post-increment: with three children, calls return indices 0, 1 and 2, and the next
            // call sees index 3 and leaves.
            this.childIndex = childIndex + 1;
            return children[childIndex];
        }
        return null;
    }
}
