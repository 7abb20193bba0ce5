package unnamed;

import android.util.Log;

/**
 * A request code handed to a background job. A scan that carries one was started by the schedule
 * and reports its result as the notification with this id.
 */
public final class ResultCode {
    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    /**
     * Logs the message followed by the exception's own message.
     */
    public static void logError(Exception e, String message) {
        Log.e("ResultCode", message + e.getMessage(), e);
    }
}
