package unnamed;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.traffic.TrafficDefenseActivity;

/**
 * While TrafficDefenseActivity is in front, records the mobile and Wi-Fi traffic every 5 seconds
 * and has the screen show the new figures. cancel(false) ends the loop after the current step.
 */
public final class UpdateTrafficTask extends AsyncTask<Void, Void, Void> {
    public WeakReference<TrafficDefenseActivity> activityRef;

    @Override
    public Void doInBackground(Void... params) {
        while (!isCancelled()) {
            TrafficDefenseActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                return null;
            }
            TrafficDefenseManager manager = TrafficDefenseActivity.getTrafficMgr(activity);
            manager.runMobileUpdate();
            manager.runWifiUpdate();
            publishProgress();
            SystemClock.sleep(5000);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        TrafficDefenseActivity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && !isCancelled()) {
            TrafficDefenseActivity.callGetTrafficInfo(activity);
        }
    }
}
