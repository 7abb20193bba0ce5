/*
 * Forwards app-scan progress to the anti-scan activity's handler as messages that carry a HashMap.
 * Each scanned app sends a message with what 1 holding its package name, app name, progress count
 * and icon. onScanStarted logs and then sends a message with what 2 and an empty map.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import jp.velberia.kmsplus.anti.AntiScanMainActivity;

public final class AntiScanCallback extends AppScanner {
    public final AntiScanMainActivity activity;

    public AntiScanCallback(AntiScanMainActivity antiScanMainActivity, AntiScanMainActivity antiScanMainActivity2) {
        super(antiScanMainActivity2);
        this.activity = antiScanMainActivity;
    }

    @Override
    public final void onScanStarted() {
        Log.d("AntiScanLog", "Scan Finish");
        HashMap hashMap = new HashMap();
        // Message.obtain binds the message to the same handler it is sent through.
        AntiScanMainActivity.getHandlerBridge(this.activity).sendMessage(Message.obtain(AntiScanMainActivity.getHandlerBridge(this.activity), 2, hashMap));
    }

    @Override
    public final void onAppScanned(AppInfo appInfo, int done, int total) {
        HashMap hashMap = new HashMap();
        hashMap.put("PackageName", appInfo.packageName);
        hashMap.put("AppName", appInfo.name);
        // Progress text such as "3/10" for app done of total.
        hashMap.put("Count", String.format("%d/%d", new Object[]{Integer.valueOf(done), Integer.valueOf(total)}));
        hashMap.put("appIcon", appInfo.icon);
        AntiScanMainActivity.getHandlerBridge(this.activity).sendMessage(Message.obtain(AntiScanMainActivity.getHandlerBridge(this.activity), 1, hashMap));
        // The scanning thread pauses 50 ms after each app. An interrupt is swallowed, so the scan
        // goes on and the interrupted flag stays cleared.
        try {
            Thread.sleep(50L);
        } catch (InterruptedException ignored) {
        }
    }
}
