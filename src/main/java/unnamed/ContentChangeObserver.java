package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;

/**
 * Content observers of PhoneSafeService. Kind 0 watches the call log and removes the entry the
 * system writes for a call that IncomingCallBlocker has just ended. Kind 1 watches the block list
 * provider and the contacts: it reloads the block lists, blocked messages, blocked calls and SMS
 * keywords, then tells an open block screen through the "jp.velberia.kmsplus.block_message"
 * broadcast.
 */
public final class ContentChangeObserver extends ContentObserver {
    public final int kind;
    public Context context;

    public ContentChangeObserver(int kind, Handler handler) {
        super(handler);
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final Context context = this.context;
        switch (this.kind) {
            case 0: {
                CallLogManager callLogManager = CallLogManager.getInstance(context);
                // -1 means no call was blocked since the last clean-up.
                long blockedSince = callLogManager.lastCallId;
                if (blockedSince == -1L) {
                    return;
                }
                callLogManager.lastCallId = -1L;
                try {
                    int deleted = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "date>?", new String[]{String.valueOf(blockedSince)});
                    Log.d("ContentChangeObserver", "removed blocked calls from the call log: " + deleted);
                } catch (SecurityException e) {
                    Log.d("ContentChangeObserver", "SecurityException: " + e.getMessage());
                }
                return;
            }
            default:
                // BackgroundTask's default case: reloads the block lists, blocked messages and
                // calls and the SMS keywords, then tells an open block screen.
                AppContext.getInstance().threadPool.execute(new BackgroundTask(this, 29));
                return;
        }
    }
}
