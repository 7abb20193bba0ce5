/*
 * Stores a File for subclasses. The getClass call rejects null with a NullPointerException, and
 * each subclass supplies getFile().
 */
package unnamed;

import java.io.File;

public abstract class FileHolder {
    public final File file;
    public FileHolder(File file) {
        file.getClass();
        this.file = file;
    }

    public abstract File getFile();
}
