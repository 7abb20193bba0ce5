package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Background check that a caller waits for (with a bounded wait on this object; finished is set
 * and waiters are notified when it ends).
 * kinds 0 (PhoneBlockCallReceiver) and 1 (IncomingCallBlocker), incoming call: decides whether
 * the number is blocked under the block mode in force, the night mode (settings type 2) inside the
 * night do-not-disturb period (read as the SMS check reads it), else the normal mode (type 1):
 * 0 black list, 1 white list only, 2 contacts and white list only, 3 reject all, 4 custom rules.
 * kind 2 (splash, OEM5): checks the serial of the old OEM5 app with the licence server; valid is
 * true only for result 1.
 */
public final class IncomingNumberChecker extends Thread {
    public final int kind;
    public Context context;
    public String sn;
    public String number;
    public volatile boolean finished = false;
    public volatile boolean valid = false;
    public volatile boolean blocked = false;

    public IncomingNumberChecker(Activity activity, String sn) {
        this.kind = 2;
        this.context = activity.getApplicationContext();
        this.sn = sn;
    }

    public IncomingNumberChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean result;
        if (kind == 2) {
            result = OnlineAuthHelper.verifyAuth(context, sn) == 1;
        } else {
            result = isBlocked(number);
        }
        synchronized (this) {
            if (kind == 2) {
                valid = result;
            } else {
                blocked = result;
            }
            finished = true;
            notifyAll();
        }
    }

    private boolean isBlocked(String phone) {
        ContextHolder settings = ContextHolder.getTrafficInstance(context);
        int type = HexUtils.isStrictMode(context) ? 2 : 1;
        boolean white = settings.isInDndList(phone);
        boolean black = settings.isBlacklisted(phone);
        switch (settings.getBlockMode(type)) {
            case 0:
                return black;
            case 1:
                return !white;
            case 2:
                return !white && (black || !isContact(phone));
            case 3:
                return true;
            default: {
                SharedPreferences prefs = context.getSharedPreferences("block", Context.MODE_PRIVATE);
                if (white && prefs.getBoolean("custom_block_white" + type, true)) {
                    return false;
                }
                if (black && prefs.getBoolean("custom_block_black" + type, true)) {
                    return true;
                }
                return isContact(phone)
                        ? prefs.getBoolean("custom_block_contact_call" + type, false)
                        : prefs.getBoolean("custom_block_unknown_call" + type, false);
            }
        }
    }

    private boolean isContact(String phone) {
        return !new ContactNameResolver().resolveName(context, phone).isEmpty();
    }
}
