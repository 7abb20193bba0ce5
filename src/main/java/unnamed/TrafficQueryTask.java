package unnamed;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.lang.ref.WeakReference;

/**
 * Keeps a traffic page of TrafficDefenseMainActivity current while it is shown: every 5 seconds
 * it records the traffic and reloads the page's figures. Kind 0 serves the mobile page
 * (presenterRef), kind 1 the Wi-Fi page (wifiRef). The page cancels it on pause.
 */
public final class TrafficQueryTask extends AsyncTask<Void, Void, Void> {
    public final int kind;
    public WeakReference<TrafficDefensePresenter> presenterRef;
    public WeakReference<WifiTrafficView> wifiRef;

    public TrafficQueryTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Void doInBackground(Void... params) {
        while (!isCancelled()) {
            if (kind == 0) {
                TrafficDefensePresenter presenter = presenterRef == null ? null : presenterRef.get();
                if (presenter == null) {
                    return null;
                }
                presenter.settings.runMobileUpdate();
            } else {
                WifiTrafficView wifiView = wifiRef == null ? null : wifiRef.get();
                if (wifiView == null) {
                    return null;
                }
                wifiView.wifiHelper.runWifiUpdate();
            }
            publishProgress();
            SystemClock.sleep(5000);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        if (isCancelled()) {
            return;
        }
        if (kind == 0) {
            TrafficDefensePresenter presenter = presenterRef.get();
            if (presenter != null) {
                AppContext.getInstance().threadPool.execute(new TrafficLoadTask(presenter, 0));
            }
        } else {
            WifiTrafficView wifiView = wifiRef.get();
            if (wifiView != null) {
                AppContext.getInstance().threadPool.execute(new TrafficLoadTask(wifiView, 4));
            }
        }
    }
}
