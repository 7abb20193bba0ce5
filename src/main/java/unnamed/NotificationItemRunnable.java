package unnamed;

import jp.velberia.kmsplus.push.NotificationListActivity;

/**
 * Work on one row of the notice list. Kind 0 (thread pool) marks the notice read in the database,
 * kind 1 (UI thread) redraws its row.
 */
public final class NotificationItemRunnable implements Runnable {
    public final NotificationListActivity activity;
    public final int position;
    public final int kind;

    public NotificationItemRunnable(NotificationListActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationListActivity.markAsRead(this.activity, this.position);
                return;
            default:
                NotificationListActivity.notifyItemChanged(this.activity, this.position);
                return;
        }
    }
}
