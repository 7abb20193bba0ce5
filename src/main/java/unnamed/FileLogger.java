package unnamed;

import android.util.Log;

import java.io.File;

/**
 * Logs a file-related failure with the file's path.
 */
public abstract class FileLogger {
    public static void logMessage(File file, String message) {
        Log.e("FileLogger", message + file.getAbsolutePath());
    }
}
