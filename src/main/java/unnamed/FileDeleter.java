/*
 * Deletes a file or a whole directory tree by walking it bottom-up and removing each entry in
 * turn.
 */
package unnamed;

import java.io.File;

import kotlin.io.FileWalkDirection;

public class FileDeleter extends BaseFileWalker {

    public FileDeleter() {
        super(0);
    }

    // Walks bottom-up so that children are deleted before their directories
    public static void deleteRecursively(File file) {
        FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
        FileWalk walk = new FileWalk(file, direction, null, null, null, 0, 32, null);
        LookaheadIterator iterator = new FileWalkIterator(walk);
        boolean success = true;
        while (iterator.hasNext()) {
            File current = (File) iterator.next();
            // An entry counts as failed only if delete returns false and it still exists, so
            // entries already gone when reached don't count.
            if (!current.delete() && current.exists()) {
                success = false;
            }
        }

    }
}
