package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.ikingsoftjp.mguard.R;

/**
 * Main-thread side of the mobile page of TrafficDefenseMainActivity (a TrafficDefensePresenter):
 * what 0 shows the TrafficInfo in obj, what 1 draws the daily chart from the data in obj.
 */
public final class PresenterAdapter extends Handler {
    public final TrafficDefensePresenter presenter;

    public PresenterAdapter(TrafficDefensePresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        TrafficDefensePresenter presenter = this.presenter;
        switch (msg.what) {
            case 0:
                presenter.showTraffic((TrafficInfo) msg.obj);
                return;
            case 1: {
                presenter.views = (SparseArray) msg.obj;
                LinearLayout chartLayout = (LinearLayout) presenter.view.findViewById(R.id.traffic_defense_chart);
                chartLayout.removeAllViews();
                chartLayout.addView(new TrafficChartBuilder(presenter.activity,
                        presenter.activity.getString(R.string.traffic_defense_chart_title)).build((SparseArray) msg.obj));
                return;
            }
            default:
                return;
        }
    }
}
