package unnamed;

import jp.velberia.kmsplus.traffic.TrafficDefenseActivity;

/**
 * Work TrafficDefenseActivity runs on the shared thread pool: 0 loads the daily chart data, 1
 * loads this cycle's mobile traffic; both hand their result to the activity's handler.
 */
public final class TrafficDefenseRunnable implements Runnable {
    public final TrafficDefenseActivity activity;
    public final int kind;

    public TrafficDefenseRunnable(TrafficDefenseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                TrafficDefenseActivity.callRenderChartLambda(activity);
                return;
            default:
                TrafficDefenseActivity.callGetTrafficInfoLambda(activity);
                return;
        }
    }
}
