// Switch cases moved unchanged out of DeferredAction.java. All but one are library internals (view
// hover replay, list auto-scroll, drag board, fragment and transition callbacks, fast scroller,
// search view, toolbar menu, pager, billing client timeouts). Case 4 is app code: it stops and
// releases the MediaPlayer held in an AudioAttributesBase, and no code stores a player there or
// creates that case. The app imports are those of DeferredAction's own cases. This file stays out
// of the build.
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.woxthebox.draglistview.BoardView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.appManager.PermissionActivityX;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.velberia.kmsplus.tapnow.TapnowVerifyActivity;

public final class DeferredActionInternals implements Runnable {
    public final int type;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                HostView hostView = (HostView) this.target;
                // Drops any other pending post of this runnable on the view.
                hostView.removeCallbacks(this);
                MotionEvent motionEvent = hostView.lastMotionEvent;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // No replay after ACTION_HOVER_EXIT (10) or ACTION_UP (1).
                    if (actionMasked != 10 && actionMasked != 1) {
                        // Hover move (7) and hover enter (9) replay as ACTION_HOVER_MOVE.
                        // Everything else replays as ACTION_MOVE (2).
                        hostView.sendSimulatedEvent(motionEvent, actionMasked != 7 && actionMasked != 9 ? 2 : 7, hostView.lastEventTime, false);
                    }
                }
                return;
            case 1:
                AutoScroller autoScroller = (AutoScroller) this.target;
                DropDownList dropDownList = autoScroller.view;
                ClampedScroller scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        // stopTime -1 marks the scroller as not stopping, and lastTime starts
                        // equal to startTime.
                        scroller.stopTime = -1L;
                        scroller.lastTime = startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Continues until stopTime plus rampDownDuration has passed, and only while
                    // shouldAnimate holds.
                    if ((scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) && autoScroller.shouldAnimate()) {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL, sent once so the list drops its own touch
                            // handling. The event is recycled right after.
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            dropDownList.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        if (scroller.lastTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float a2 = scroller.getValueAt(currentAnimationTimeMillis);
                            long j = currentAnimationTimeMillis - scroller.lastTime;
                            scroller.lastTime = currentAnimationTimeMillis;
                            // 4a(1 - a) peaks at 1 when a = 0.5. For example, 16 ms * 1 * velocity
                            // 0.2 = 3.2, truncated to 3.
                            autoScroller.scrollTarget.scrollListBy((int) (((float) j) * (((-4.0f * a2) * a2) + (4.0f * a2)) * scroller.velocity));
                            WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
                            // Reposts itself for the next animation frame while scrolling
                            // continues.
                            dropDownList.postOnAnimation(this);
                            return;
                        }
                        // lastTime 0 means the scroller was never started.
                        Preconditions.fail("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 2:
                BoardView boardView = (BoardView) this.target;
                boardView.i(boardView.A, false);
                return;
            case 4:
                AudioAttributesBase audioAttributesBase = (AudioAttributesBase) this.target;
                MediaPlayer mediaPlayer = (MediaPlayer) audioAttributesBase.value;
                // Acts only on a playing player. The finally block releases it and nulls the field
                // even when stop throws.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        ((MediaPlayer) audioAttributesBase.value).stop();
                        return;
                    } catch (Exception ignored) {
                        return;
                    } finally {
                        ((MediaPlayer) audioAttributesBase.value).release();
                        audioAttributesBase.value = null;
                    }
                } else {
                    return;
                }
            case 5:
                ViewTransitionEnd viewTransitionEnd = (ViewTransitionEnd) this.target;
                // The view transition ends before animationInfo is completed.
                viewTransitionEnd.container.endViewTransition(viewTransitionEnd.view);
                viewTransitionEnd.animationInfo.complete();
                return;
            case 6:
                VisibilityHelper.setVisibility(4, (ArrayList) this.target);
                return;
            case 7:
                androidx.fragment.app.g fragment = (androidx.fragment.app.g) this.target;
                fragment.mOnDismissListener.onDismiss(fragment.mDialog);
                return;
            case 8:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                animatedDrawable.update(true);
                animatedDrawable.invalidateSelf();
                return;
            case 9:
                DropDownList list = (DropDownList) this.target;
                list.clickAnimation = null;
                list.drawableStateChanged();
                return;
            case 10:
                FastScroller fastScroller = (FastScroller) this.target;
                ValueAnimator valueAnimator = fastScroller.animator;
                int i = fastScroller.animationState;
                // State 1 is cancelled first and state 2 proceeds directly; any other state is
                // left alone. Either way it moves to state 3 and fades from the current value to 0
                // over 500 ms.
                if (i == 1) {
                    valueAnimator.cancel();
                } else if (i != 2) {
                    return;
                }
                fastScroller.animationState = 3;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float[] fArr = new float[2];
                fArr[0] = floatValue;
                fArr[1] = 0.0f;
                valueAnimator.setFloatValues(fArr);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 11:
                ((androidx.fragment.app.f) this.target).d();
                return;
            case 12:
                ((androidx.fragment.app.p) this.target).x(true);
                return;
            case 13:
                ((OverlayController) this.target).overlayView.setVisibility(8);
                return;
            case 16:
                SearchView$SearchAutoComplete searchView$SearchAutoComplete = (SearchView$SearchAutoComplete) this.target;
                // The keyboard is requested only while the flag is set. Clearing it afterwards
                // keeps this from repeating.
                if (searchView$SearchAutoComplete.b) {
                    ((InputMethodManager) searchView$SearchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchView$SearchAutoComplete, 0);
                    searchView$SearchAutoComplete.b = false;
                    return;
                }
                return;
            case 17:
                ((StaggeredGridLayoutManager) this.target).d();
                return;
            case 20:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 21:
                ToolbarMenuHost toolbarMenuHost = (ToolbarMenuHost) this.target;
                Window.Callback callback = toolbarMenuHost.windowCallback;
                Menu menu = toolbarMenuHost.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    // Suspends item-change dispatch while the menu is rebuilt. The finally block
                    // resumes it even if a callback throws.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either panel callback returns false, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
                return;
            case 22:
                ((PagerController) this.target).onScrollStateChanged(0);
                return;
            case 23:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 24:
                DisconnectNotifier disconnectNotifier = (DisconnectNotifier) this.target;
                // Anything the listener throws is logged and not rethrown.
                try {
                    ((BillingClientWrapper) disconnectNotifier.client).stateListener.onBillingServiceDisconnected();
                    return;
                } catch (Throwable th) {
                    zzc.zzo("BillingClient", "Exception calling onBillingServiceDisconnected.", th);
                    return;
                }
            default:
                TimeoutTask timeoutTask = (TimeoutTask) this.target;
                BillingClientWrapper billingClient = timeoutTask.client;
                // The connection state is reset before the timeout is logged and delivered to the
                // caller.
                billingClient.setConnectionState(0);
                billingClient.logResult(timeoutTask.requestType, BillingOutcomes.TIMEOUT, zzjs.EXECUTE_ASYNC_TIMEOUT);
                timeoutTask.deliverResult(BillingOutcomes.TIMEOUT);
                return;
        }
    }

    public DeferredActionInternals(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
