/*
 * Runnable that calls one of two static FirebaseMessaging methods on the held instance: taskId 0
 * selects b, and any other value selects p.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingRunnable implements Runnable {

    public final int taskId;
    public final FirebaseMessaging messaging;

    public MessagingRunnable(FirebaseMessaging messaging, int i) {
        this.taskId = i;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        int i = taskId;
        FirebaseMessaging messaging = this.messaging;
        switch (i) {
            case 0:
                FirebaseMessaging.b(messaging);
                return;
            default:
                FirebaseMessaging.p(messaging);
                return;
        }
    }
}
