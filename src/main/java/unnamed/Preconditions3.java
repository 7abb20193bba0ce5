package unnamed;

import android.util.Log;

/**
 * Logging helper of the serial client (OnlineAuth): v writes a verbose log line.
 */
public final class Preconditions3 {
    private static final String TAG = "OnlineAuth";

    private Preconditions3() {
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }
}
