/*
 * Runnable that passes its messaging instance and TaskCompletionSource to one of four static
 * FirebaseMessaging methods. Kind 0 picks i, 1 picks h, 2 picks e, and any other value, negatives
 * included, picks d.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    /**
     * Fixed at construction, so an instance runs the same branch every time it is run.
     */
    public final int kind;
    public final TaskCompletionSource source;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.kind = kind;
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TaskCompletionSource source = this.source;
        FirebaseMessaging messaging = this.messaging;
        switch(kind) {
            case 0:
                FirebaseMessaging.i(messaging, source);
                return;
            case 1:
                FirebaseMessaging.h(messaging, source);
                return;
            case 2:
                FirebaseMessaging.e(messaging, source);
                return;
            default:
                FirebaseMessaging.d(messaging, source);
                return;
        }
    }
}
