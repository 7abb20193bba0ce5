package crash;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.velberia.kmsplus.debug.BugActivity;

/**
 * Default handler for uncaught exceptions: opens the bug report screen (BugActivity) with the stack
 * trace, then hands the exception to the handler that was installed before, so the process still
 * ends as usual.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        try {
            context.startActivity(new Intent(context, BugActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(BugActivity.BUG_MESSAGE, trace.toString()));
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the bug report", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
