/*
 * Holds a shared instance and a log tag from WindowBoundsProvider's simple class name.
 */
package unnamed;

public final class LogTags {
    public static final LogTags INSTANCE;
    public static final String TAG;

    static {
        LogTags instance = new LogTags();
        INSTANCE = instance;
        TAG = WindowBoundsProvider.class.getSimpleName();
    }
}
