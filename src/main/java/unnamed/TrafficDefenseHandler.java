package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.traffic.TrafficDefenseActivity;

/**
 * Main-thread side of TrafficDefenseActivity: what 0 draws the daily chart from the loaded chart
 * data, what 1 shows the TrafficInfo carried in obj. Messages for a finished activity are
 * dropped.
 */
public final class TrafficDefenseHandler extends Handler {
    public WeakReference<TrafficDefenseActivity> activityRef;

    public TrafficDefenseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        TrafficDefenseActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0: {
                SparseArray data = TrafficDefenseActivity.getChartData(activity);
                LinearLayout chartLayout = (LinearLayout) activity.findViewById(R.id.traffic_defense_chart);
                chartLayout.removeAllViews();
                chartLayout.addView(new TrafficChartBuilder(activity, activity.getString(R.string.traffic_defense_chart_title)).build(data));
                return;
            }
            case 1:
                TrafficDefenseActivity.callUpdateTrafficShow(activity, (TrafficInfo) msg.obj);
                return;
            default:
                return;
        }
    }
}
