/*
 * Runs the activity's scan manager off the UI thread, then on the UI thread opens
 * DangerAppActivity if the activity reports a dangerous app. An AsyncTask instance can be executed
 * only once, so each scan needs a new task.
 */
package jp.velberia.kmsplus.anti;

import android.content.Intent;
import android.os.AsyncTask;

public final class AntiScanTask extends AsyncTask<Void, Void, Void> {
    public final AntiScanMainActivity activity;

    public AntiScanTask(final AntiScanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void[] none) {
        activity.antiScanMgr.runScan();
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        AntiScanMainActivity mainActivity = activity;
        if (AntiScanMainActivity.hasDangerAppBridge(mainActivity)) {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP reuses a DangerAppActivity already in the task instead of
            // stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(mainActivity.getBaseContext(), DangerAppActivity.class);
            mainActivity.startActivity(intent);
        }
        super.onPostExecute(v);
    }
}
