package unnamed;

import android.util.Log;

/**
 * Logs a labelled number, such as a result code, a key code or a list index: the text is the
 * label followed by the value, e.g. logResult(3, "online auth, result:", tag) writes
 * "online auth, result:3". The verbose forms log at VERBOSE, the others at DEBUG.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logValue(int value, String label, String tag) {
        Log.d(tag, label + value);
    }

    public static void logResult(int result, String label, String tag) {
        logValue(result, label, tag);
    }

    public static void logIndex(int index, String label, String tag) {
        logValue(index, label, tag);
    }

    public static void logWithIndex(int index, String label, String tag) {
        logValue(index, label, tag);
    }

    public static void debugValue(int value, String label, String tag) {
        logValue(value, label, tag);
    }

    public static void v(int value, String label, String tag) {
        Log.v(tag, label + value);
    }

    public static void verbose(int value, String label, String tag) {
        v(value, label, tag);
    }

    public static void logVerbose(int value, String label, String tag) {
        v(value, label, tag);
    }
}
