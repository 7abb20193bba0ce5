package unnamed;

import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;

/**
 * Work of SafeBrowserSettingActivity about the sister ad-cleaner app: 0 reads its state from its
 * provider (thread pool), 1 shows it on the VPN switch (main thread).
 */
public final class ActivityTask implements Runnable {
    public final SafeBrowserSettingActivity activity;
    public final int kind;

    public ActivityTask(SafeBrowserSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SafeBrowserSettingActivity.scanAdCleaner(activity);
                return;
            default:
                SafeBrowserSettingActivity.refreshAdCleanerStatus(activity);
                return;
        }
    }
}
