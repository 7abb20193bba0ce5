/*
 * Turns window-inset changes on a view into animated transitions. The constructor seeds lastInsets
 * from the view's root insets. Each onApplyWindowInsets call compares the new insets with
 * lastInsets per inset type and works out which types showed or hid. If any did, it prepares a
 * value animator with a matching interpolator, duration and lower and upper bounds, and hands it
 * to a runnable that runs on the next draw. Every path forwards the incoming insets through
 * WindowInsetsUtil.forwardInsets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsAnimationCallback listener;
    /**
     * Insets seen on the previous call, used as the baseline for deciding which types changed;
     * null until root insets are available.
     */
    public WindowInsetsCompat lastInsets;

    public WindowInsetsListener2(View view, WindowInsetsAnimationCallback windowInsetsAnimationCallback) {
        this.listener = windowInsetsAnimationCallback;
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        WindowInsetsCompat insets = ViewInsetsHelper.getRootInsets(view);
        if (insets != null) {
            int i = Build.VERSION.SDK_INT;
            // Rebuilds the root insets through the builder for the running SDK level (36 down to
            // 29, else a base one), so lastInsets holds a built copy.
            insets = (i >= 36 ? new WindowInsetsApi36(insets) : i >= 35 ? new WindowInsetsApi35(insets) : i >= 34 ? new WindowInsetsApi34(insets) : i >= 31 ? new WindowInsetsApi31(insets) : i >= 30 ? new WindowInsetsApi30(insets) : i >= 29 ? new WindowInsetsApi29(insets) : new WindowInsetsBaseImpl(insets)).build();
        }
        this.lastInsets = insets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout nothing is animated; the insets are only recorded as the new
        // baseline.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsCompat.toCompat(view, windowInsets);
            return WindowInsetsUtil.forwardInsets(view, windowInsets);
        }
        WindowInsetsCompat current = WindowInsetsCompat.toCompat(view, windowInsets);
        WindowInsetsState windowInsetsState = current.impl;
        WindowInsetsCompat windowInsetsCompat = this.lastInsets;
        if (windowInsetsCompat == null) {
            WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
            windowInsetsCompat = ViewInsetsHelper.getRootInsets(view);
            this.lastInsets = windowInsetsCompat;
        }
        // With no baseline from either source, the first insets are recorded and passed through
        // without animation.
        if (windowInsetsCompat == null) {
            this.lastInsets = current;
            return WindowInsetsUtil.forwardInsets(view, windowInsets);
        }
        WindowInsetsAnimationCallback windowInsetsAnimationCallback = WindowInsetsUtil.getCallback(view);
        // Insets equal to what the view's callback already dispatched are passed on without
        // animating and without updating lastInsets.
        if (windowInsetsAnimationCallback != null && Objects.equals(windowInsetsAnimationCallback.mDispachedInsets, current)) {
            return WindowInsetsUtil.forwardInsets(view, windowInsets);
        }
        int[] shownTypes = new int[1];
        int[] hiddenTypes = new int[1];
        WindowInsetsCompat windowInsetsCompat2 = this.lastInsets;
        // Types whose insets only grew are showing, types whose insets only shrank are hiding.
        for (int i = 1; i <= 512; i <<= 1) {
            // Covers the ten single-bit types from 1 to 512. A type where one side grew and
            // another shrank, or where nothing moved, counts as neither; e.g. bottom going from 0
            // to 120 with the other sides equal marks the type shown.
            ContentState insetsForType = windowInsetsState.getInsetsForType(i);
            ContentState insetsForType2 = windowInsetsCompat2.impl.getInsetsForType(i);
            int left = insetsForType.left;
            int top = insetsForType.top;
            int right = insetsForType.right;
            int bottom = insetsForType.bottom;
            int oldLeft = insetsForType2.left;
            int oldTop = insetsForType2.top;
            int oldRight = insetsForType2.right;
            int oldBottom = insetsForType2.bottom;
            boolean grew = left > oldLeft || top > oldTop || right > oldRight || bottom > oldBottom;
            if (grew != (!(left >= oldLeft && top >= oldTop && right >= oldRight && bottom >= oldBottom))) {
                if (grew) {
                    shownTypes[0] = i | shownTypes[0];
                } else {
                    hiddenTypes[0] = i | hiddenTypes[0];
                }
            }
        }
        int shown = shownTypes[0];
        int hidden = hiddenTypes[0];
        // The union of shown and hidden types; it decides both the inset range and the duration
        // below.
        int changed = shown | hidden;
        if (changed == 0) {
            this.lastInsets = current;
            return WindowInsetsUtil.forwardInsets(view, windowInsets);
        }
        WindowInsetsCompat windowInsetsCompat3 = this.lastInsets;
        // Priority is shown bit 8, then hidden bit 8, then shown or hidden bits within mask 519;
        // with none of those bits set, the interpolator is null.
        Interpolator interpolator = (shown & 8) != 0 ? WindowInsetsUtil.imeShowInterpolator : (hidden & 8) != 0 ? WindowInsetsUtil.imeHideInterpolator : (shown & 519) != 0 ? WindowInsetsUtil.barsShowInterpolator : (hidden & 519) != 0 ? WindowInsetsUtil.barsHideInterpolator : null;
        // The duration is 160 ms when bit 8 changed and 250 ms otherwise; the animator reads it
        // back from the helper.
        ViewGroupHelper helper = new ViewGroupHelper(changed, interpolator, (changed & 8) != 0 ? 160L : 250L);
        // Progress starts at zero before prepare is dispatched, and the animator runs from 0 to 1.
        helper.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(helper.impl.getDurationMillis());
        ContentState insetsForType3 = windowInsetsState.getInsetsForType(changed);
        ContentState insetsForType4 = windowInsetsCompat3.impl.getInsetsForType(changed);
        // Per side, the lower bound takes the smaller and the upper bound the larger of the new
        // and old insets for all changed types together, e.g. bottom 0 then 120 gives bounds 0 and
        // 120.
        int min = Math.min(insetsForType3.left, insetsForType4.left);
        int min2 = Math.min(insetsForType3.top, insetsForType4.top);
        int min3 = Math.min(insetsForType3.right, insetsForType4.right);
        int min4 = Math.min(insetsForType3.bottom, insetsForType4.bottom);
        ContentState lowerBound = ContentState.of(min, min2, min3, min4);
        ContentState upperBound = ContentState.of(Math.max(insetsForType3.left, insetsForType4.left), Math.max(insetsForType3.top, insetsForType4.top), Math.max(insetsForType3.right, insetsForType4.right), Math.max(insetsForType3.bottom, insetsForType4.bottom));
        WindowInsetsBounds windowInsetsBounds = new WindowInsetsBounds(lowerBound, upperBound);
        // Prepare reaches the view with the new insets before the animator gets its listeners.
        WindowInsetsUtil.dispatchPrepare(view, helper, current, false);
        animator.addUpdateListener(new WindowInsetsAnimationUpdate(helper, current, windowInsetsCompat3, changed, view));
        animator.addListener(new WindowInsetsAnimationListener(helper, view));
        // The animator is not started here; it goes, with the helper and bounds, to a runnable
        // that runs on the view's next draw.
        OnNextDrawListener.runOnNextDraw(view, new WindowInsetsAnimationRunnable(view, helper, windowInsetsBounds, animator));
        // Updated before returning, so the next call compares against these insets even while the
        // animation runs.
        this.lastInsets = current;
        return WindowInsetsUtil.forwardInsets(view, windowInsets);
    }
}
