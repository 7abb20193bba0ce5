package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity;

/**
 * Receives the progress of a virus scan on the main thread and hands it to the screen held in
 * activityRef. The screen is held weakly, so a finished screen is not kept alive by queued
 * messages; once it is gone they are dropped.
 */
public final class ScanLogCacheHandler extends Handler {
    public final int mode;
    public WeakReference activityRef;

    public ScanLogCacheHandler(int mode) {
        super(Looper.getMainLooper());
        this.mode = mode;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            // Mode 2 serves MonsterAntiVirusActivity. Messages 1 and 2 come from the local scan
            // (AntiVirusCallback), 3 to 6 from the cloud scan (AntiVirusScanner): 1 and 3 report an
            // app, 2 and 4 the end of a scan, 6 a lost network. 5 (a virus found) needs nothing
            // here, the result count is read at the end.
            case 2: {
                MonsterAntiVirusActivity activity = (MonsterAntiVirusActivity) activityRef.get();
                if (activity == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        activity.localScanUpdate(msg);
                        break;
                    case 2:
                    case 4:
                        activity.updateScanResult(false);
                        break;
                    case 3:
                        activity.cloudScanUpdate(msg);
                        break;
                    case 6:
                        activity.setMShowDialog(true);
                        break;
                }
                break;
            }
        }
    }
}
