/*
 * Holds an event delegate plus an optional tracker, listener, pending task and target, and
 * forwards events to the delegate while attached. Detaching clears those links.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Parent {
    public EventHost delegate;
    public Tracker tracker;
    public Function2 listener;
    public Watcher pendingTask;
    public int state;
    public int flags;
    public ViewTarget target;

    public Parent(EventHost aDelegate) {
        delegate = aDelegate;
    }

    /**
     * True only while attached and the pending task exists and is active.
     */
    public final boolean isActive() {
        if (delegate != null && (pendingTask != null && pendingTask.isActive()))
            return true;
        else
            return false;
    }

    public final ProcessResult process(Object aEvent) {
        ProcessResult result;
        // A missing delegate and a null reply both give IGNORED, so callers never see null.
        if (delegate != null &&
                (result = delegate.process(this, aEvent)) != null)
            return result;
        else
            return ProcessResult.IGNORED;
    }

    public final void detach() {
        if (delegate != null) {
            delegate.onDetach();
        }
        // The delegate is notified before the references are dropped; pendingTask, state and flags
        // are kept.
        delegate = null;
        target = null;
        tracker = null;
        listener = null;
    }

    public final void setNeedPreview(boolean aNeedPreview) {
        if (aNeedPreview) {
            // Only bit 0x20 changes, and the other flag bits are preserved.
            flags |= 0x20;
        } else {
            flags &= ~0x20;
        }
    }
}
