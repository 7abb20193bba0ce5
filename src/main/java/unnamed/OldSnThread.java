package unnamed;

import android.content.Context;

/**
 * Checks the serial of the old app version with the licence server. result holds the server's
 * code (1 = valid); done is set and waiters are notified when the check has finished.
 */
public final class OldSnThread extends Thread {
    public String sn;
    public Context context;
    public volatile boolean done = false;
    public volatile int result = 0;

    @Override
    public void run() {
        int code = OnlineAuthHelper.verifyAuth(context, sn);
        synchronized (this) {
            result = code;
            done = true;
            notifyAll();
        }
    }
}
