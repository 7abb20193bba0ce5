/*
 * Drives the session in a SessionRef: stop always stops it, while start starts it only when the
 * ref's state holder currently holds a SessionState.
 */
package unnamed;

public final class LifecycleBinding implements LifecycleHandler {
    public final SessionRef presenter;

    public LifecycleBinding(SessionRef sessionRef) {
        this.presenter = sessionRef;
    }

    public final void stop() {
        SessionRef sessionRef = this.presenter;
        sessionRef.session.stop();
    }

    public final void start() {
        SessionRef sessionRef = this.presenter;
        if (((SessionState) sessionRef.stateRef.get()) != null) {
            sessionRef.session.start();
        }
    }
}
