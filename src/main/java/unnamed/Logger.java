package unnamed;

import android.util.Log;

/**
 * A named logger for the traffic shutdown bookkeeping. Messages go to the Android log under the
 * logger's name.
 */
public final class Logger {
    public final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void info(String message) {
        Log.i(name, message);
    }
}
