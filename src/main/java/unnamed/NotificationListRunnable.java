package unnamed;

import jp.velberia.kmsplus.push.NotificationListActivity;

/**
 * Work of the notice list screen. Kind 0 (thread pool) loads the notices from the database, kind 1
 * (UI thread) redraws the list.
 */
public final class NotificationListRunnable implements Runnable {
    public final NotificationListActivity activity;
    public final int kind;

    public NotificationListRunnable(NotificationListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationListActivity.loadNotificationsFromDb(this.activity);
                return;
            default:
                NotificationListActivity.refreshAdapter(this.activity);
                return;
        }
    }
}
