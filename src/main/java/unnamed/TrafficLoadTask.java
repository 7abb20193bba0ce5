package unnamed;

import android.os.Message;
import android.util.SparseArray;

/**
 * Loads traffic figures for the pages of TrafficDefenseMainActivity on the thread pool. Kinds 0
 * and 1 serve the mobile page (a TrafficDefensePresenter): 0 loads this cycle's mobile traffic, 1
 * the daily chart data; both go to the page's PresenterAdapter. Kind 4 loads the Wi-Fi traffic
 * for the Wi-Fi page (a WifiTrafficView) and kind 5 shows it on the main thread.
 */
public final class TrafficLoadTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object data;

    public TrafficLoadTask(TrafficDefensePresenter presenter, int kind) {
        this(presenter, kind, null);
    }

    public TrafficLoadTask(WifiTrafficView wifiView, int kind) {
        this(wifiView, kind, null);
    }

    private TrafficLoadTask(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                TrafficDefensePresenter presenter = (TrafficDefensePresenter) target;
                TrafficInfo info = presenter.settings.getMonthlyMobileTraffic();
                presenter.receiverAdapter.sendMessage(Message.obtain(presenter.receiverAdapter, 0, info));
                return;
            }
            case 1: {
                TrafficDefensePresenter presenter = (TrafficDefensePresenter) target;
                SparseArray<Double> chartData = presenter.settings.getDailyTrafficMap();
                presenter.receiverAdapter.sendMessage(Message.obtain(presenter.receiverAdapter, 1, chartData));
                return;
            }
            case 4: {
                WifiTrafficView wifiView = (WifiTrafficView) target;
                TrafficInfo info = wifiView.wifiHelper.getMonthlyWifiTraffic();
                wifiView.activity.runOnUiThread(new TrafficLoadTask(wifiView, 5, info));
                return;
            }
            default:
                ((WifiTrafficView) target).showTraffic((TrafficInfo) data);
                return;
        }
    }
}
