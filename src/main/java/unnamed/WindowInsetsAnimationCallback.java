/*
 * Base for window insets animation callbacks: the dispatch mode is fixed at construction,
 * onPrepare and onEnd default to no-ops, and subclasses supply onStart and onProgress.
 */
package unnamed;

import java.util.List;

public abstract class WindowInsetsAnimationCallback {

    /**
     * Passed to the constructor; getDispatchMode returns it unchanged.
     */
    public static final int DISPATCH_MODE_CONTINUE_ON_SUBTREE = 1;
    public static final int DISPATCH_MODE_STOP = 0;
    private final int mDispatchMode;
    InsetsCompat mDispachedInsets;

    public WindowInsetsAnimationCallback(int dispatchMode) {
        this.mDispatchMode = dispatchMode;
    }

    public final int getDispatchMode() {
        return this.mDispatchMode;
    }

    public void onEnd(ViewGroupHelper animation) {
    }

    public void onPrepare(ViewGroupHelper animation) {
    }

    public abstract InsetsCompat onProgress(InsetsCompat insets, List runningAnimations);

    public abstract BoundsCompat onStart(ViewGroupHelper animation, BoundsCompat bounds);
}
