package unnamed;

import android.content.Context;

import jp.velberia.kmsplus.anti.ScheduleScanReceiver;

/**
 * The scheduled scan when no network is available: a local scan of the installed apps whose end
 * is reported as the schedule-scan notification, with the number of flagged apps (0 is safe).
 */
public final class ScanScheduler extends AppScanner {
    public ScanScheduler(Context context) {
        super(context);
    }

    public final void schedule() {
        runScan();
    }

    /**
     * AppScanner calls this once the pass is over.
     */
    @Override
    public final void onScanStarted() {
        ScheduleScanReceiver.showScheduleScanNotification(context, statistics.entries.size());
    }
}
