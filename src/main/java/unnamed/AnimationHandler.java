/*
 * Holds animation state for one handler: a callback list, a time scale starting at 1, a pending
 * flag and two helper objects built with this handler. It also declares a thread-local slot for
 * handlers. isMainThread compares the calling thread with the thread of the holder's looper.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class AnimationHandler {
    public final TextInputClient handlerHolder;
    public final IndexedMap lock = new IndexedMap(0);
    public final ArrayList callbacks = new ArrayList();
    public final BindingCoordinator commitRunnable = new BindingCoordinator(this, 5);
    public MultiStateHolder provider;
    public final SemanticsNode postRunnable = new SemanticsNode(this, 3);
    public boolean pending = false;
    public float timeScale = 1.0f;
    public static final ThreadLocal sAnimationHandler = new ThreadLocal();

    public AnimationHandler(TextInputClient holder) {
        this.handlerHolder = holder;
    }

    public final boolean isMainThread() {
        TextInputClient holder = this.handlerHolder;
        Thread currThread = Thread.currentThread();
        // The holder's looper field is cast to Looper, so it must hold one or a ClassCastException
        // follows.
        Looper looper = (Looper) holder.looper;
        return currThread == looper.getThread();
    }
}
