package unnamed;

import java.io.File;

/**
 * One file found by the file cleaners. checked marks it for deletion.
 */
public final class ClearItem {
    public final String path;
    public final String fileName;
    public final long size;
    public final FileType type;
    public boolean checked;

    public ClearItem(File file) {
        this.path = file.getAbsolutePath();
        this.fileName = file.getName();
        this.size = file.length();
        this.type = FileType.fromFileName(fileName);
    }
}
