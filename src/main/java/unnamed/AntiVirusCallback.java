package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity;

/**
 * Local (offline) virus scan of MonsterAntiVirusActivity. Each scanned app is posted to the
 * screen's handler as message 1, with a map holding "PackageName", "AppName", the progress "Count"
 * ("done/total") and "appIcon"; the end of the pass is posted as message 2.
 */
public final class AntiVirusCallback extends AppScanner {
    public final MonsterAntiVirusActivity activity;

    public AntiVirusCallback(MonsterAntiVirusActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * AppScanner calls this once the whole pass is over.
     */
    @Override
    public final void onScanStarted() {
        Handler handler = activity.mHandler;
        handler.sendMessage(Message.obtain(handler, 2, new HashMap()));
    }

    @Override
    public final void onAppScanned(AppInfo appInfo, int done, int total) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("PackageName", appInfo.packageName);
        map.put("AppName", appInfo.name);
        map.put("Count", String.format("%d/%d", done, total));
        map.put("appIcon", appInfo.icon);
        Handler handler = activity.mHandler;
        handler.sendMessage(Message.obtain(handler, 1, map));
    }
}
