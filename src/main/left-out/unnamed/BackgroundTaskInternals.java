// Library internals (AndroidX core activity recreate, Compose semantics and content capture,
// AppCompat action mode, DynamicAnimation frames, Material and Firebase callbacks, EmojiCompat font
// loading) moved unchanged out of BackgroundTask.java. Nothing in the app reaches them; this file
// stays out of the build.
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.ActionMode;
import android.view.Choreographer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.installations.FirebaseInstallations;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import kotlin.Unit;

public final class BackgroundTaskInternals implements Runnable {
    public final int caseId;
    public final Object target;

    public BackgroundTaskInternals(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        switch (i) {
            case 0:
                ((TaskCallback) this.target).onComplete();
                return;
            case 1:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone, so it is never brought back.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRecreator.mainHandler;
                Method method = ActivityRecreator.transactMethod;
                int i3 = Build.VERSION.SDK_INT;
                // From API 28 the plain recreate is used and the reflected fields are never
                // touched.
                if (i3 >= 28) {
                    activity.recreate();
                } else if ((i3 == 26 || i3 == 27) && method == null) {
                    activity.recreate();
                } else if (ActivityRecreator.primaryField == null && ActivityRecreator.secondaryField == null) {
                    activity.recreate();
                } else {
                    try {
                        // A null token or client means the activity has nothing to relaunch
                        // through, so each null falls back to the plain recreate.
                        Object obj2 = ActivityRecreator.tokenField.get(activity);
                        if (obj2 == null) {
                            activity.recreate();
                        } else {
                            Object obj3 = ActivityRecreator.clientField.get(activity);
                            if (obj3 == null) {
                                activity.recreate();
                            } else {
                                Application application = activity.getApplication();
                                // The callbacks are registered before the relaunch starts so they
                                // are in place for every lifecycle event it causes.
                                ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(activityCallbacks);
                                handler.post(new CallbackRunnable(activityCallbacks, 1, obj2, false));
                                // API 26/27 relaunch through the reflected method, others recreate directly
                                boolean z = i3 == 26 || i3 == 27;
                                try {
                                    if (z) {
                                        // The arguments are passed by position and must match the
                                        // reflected method's parameter order exactly. Only the
                                        // token comes from the activity; the rest are fixed
                                        // values.
                                        method.invoke(obj3, obj2, null, null, Integer.valueOf(0), Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted from finally, so the follow-up is queued even when
                                    // invoke throws.
                                    handler.post(new CallbackRunnable(application, 2, activityCallbacks, false));
                                }
                            }
                        }
                        return;
                    } catch (Throwable unused) {
                        activity.recreate();
                        return;
                    }
                }
                return;
            case 2:
                SemanticsPass semanticsPass = (SemanticsPass) this.target;
                Trace.beginSection("measureAndLayout");
                try {
                    // Layout runs first so the semantics check sees the current measured tree.
                    semanticsPass.owner.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    semanticsPass.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after both steps return. If either throws, the flag stays set.
                semanticsPass.semanticsCheckPending = false;
                return;
            case 3:
                ScanTask scanTask = (ScanTask) this.target;
                if (scanTask.checkChanges()) {
                    OwnerView ownerView = scanTask.owner;
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        ownerView.measureAndLayout(true);
                        ChangeSet changeSet = scanTask.changeSet;
                        int[] iArr = changeSet.slots;
                        long[] jArr = changeSet.bits;
                        // The metadata array holds at least two more words than the number scanned
                        // in full. With fewer than two words nothing is visited.
                        int length = jArr.length - 2;
                        if (length >= 0) {
                            int i4 = 0;
                            // Visit the occupied slots of the set, eight per metadata word
                            while (true) {
                                long j = jArr[i4];
                                // Skips a word when all eight of its bytes have the high bit set
                                // and the low bit clear. No such byte is below 128, so the word
                                // holds no occupied slot.
                                if ((((~j) << 7) & j & 0x8080808080808080L) != 0x8080808080808080L) {
                                    int i5 = 8;
                                    // Gives 8 for every word before the last and 7 for the last.
                                    // For length 3, words 0 to 2 scan 8 slots each and word 3
                                    // scans 7.
                                    int i6 = 8 - ((~(i4 - length)) >>> 31);
                                    for (int i7 = 0; i7 < i6; i7++) {
                                        // A byte below 128 marks an occupied slot. Its slot index
                                        // is word * 8 + byte, for example word 2, byte 3 gives
                                        // slot 19.
                                        if ((255 & j) < 128) {
                                            int i8 = iArr[(i4 << 3) + i7];
                                            // An id still in the set but no longer among the
                                            // current ids has gone from the tree, so a disappear
                                            // event is queued and the channel is signalled.
                                            if (!scanTask.currentIds().contains(i8)) {
                                                scanTask.pendingEvents.add(new ContentChangeEvent(i8, scanTask.rootId, ChangeType.VIEW_DISAPPEAR, null));
                                                scanTask.eventChannel.send(Unit.INSTANCE);
                                            }
                                        }
                                        j >>= i5;
                                    }
                                    // A short final word ends the scan after its last slot.
                                    if (i6 != i5) {
                                        break;
                                    }
                                }
                                if (i4 == length) {
                                    break;
                                } else {
                                    i4++;
                                }
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            scanTask.sendAppearEvents(ownerView.getSemanticsOwner().getRootNode(), scanTask.rootViewId);
                        } finally {
                            Trace.endSection();
                        }
                        // Appear events are sent before the change set is processed and cleared,
                        // so they are based on the same tree.
                        scanTask.processChanges(scanTask.currentIds());
                        scanTask.clearPending();
                        scanTask.pendingAppear = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            case 4:
                ActionMode actionMode = ((ActionModeOwner) this.target).actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    return;
                }
                return;
            case 5:
                AnimationHandler animationHandler = (AnimationHandler) ((AnimationHandler) this.target).callbackDispatcher.handler;
                // One timestamp is used as the frame time for every animation in this pass.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = animationHandler.callbacks;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                for (int i10 = 0; i10 < arrayList.size(); i10++) {
                    PhysicsAnimation physicsAnimation = (PhysicsAnimation) arrayList.get(i10);
                    if (physicsAnimation != null) {
                        StartTimeMap startTimeMap = animationHandler.lock;
                        Long l = (Long) startTimeMap.get(physicsAnimation);
                        // An animation with a recorded time runs only once that time has passed;
                        // its entry is then dropped so it is checked only once.
                        if (l == null || l.longValue() < uptimeMillis2) {
                            if (l != null) {
                                startTimeMap.remove(physicsAnimation);
                            }
                            long j2 = physicsAnimation.lastUpdateTime;
                            boolean z2 = true;
                            // A zero last-update time marks the first frame. It only records the
                            // time and pushes the current value, with no physics step.
                            if (j2 == 0) {
                                physicsAnimation.lastUpdateTime = uptimeMillis;
                                physicsAnimation.setPropertyValue(physicsAnimation.value);
                            } else {
                                physicsAnimation.lastUpdateTime = uptimeMillis;
                                float f = PhysicsAnimation.getAnimationHandler().timeScale;
                                // Elapsed time is divided by the time scale, so 32 ms at scale 2
                                // counts as 16 ms and at 0.5 as 64 ms. A scale of zero counts as
                                // Integer.MAX_VALUE ms.
                                long j3 = f == 0.0F ? Integer.MAX_VALUE : (long) ((uptimeMillis - j2) / f);
                                SpringAnimation springAnimation = (SpringAnimation) physicsAnimation;
                                boolean z3 = springAnimation.startPending;
                                float f2 = springAnimation.pendingFinal;
                                // A pending start snaps straight to the final position with zero
                                // velocity. Because z2 stays true, the animation also ends on this
                                // frame.
                                if (z3) {
                                    // Float.MAX_VALUE is the marker for no pending final position.
                                    if (f2 != Float.MAX_VALUE) {
                                        springAnimation.force.finalPosition = f2;
                                        springAnimation.pendingFinal = Float.MAX_VALUE;
                                    }
                                    springAnimation.value = (float) springAnimation.force.finalPosition;
                                    springAnimation.velocity = 0.0F;
                                    springAnimation.startPending = false;
                                } else {
                                    SpringForce springForce = springAnimation.force;
                                    float f3 = springAnimation.value;
                                    float f4 = springAnimation.velocity;
                                    if (f2 != Float.MAX_VALUE) {
                                        // With a new final position, half the interval runs toward
                                        // the old target and half toward the new one. For 17 ms
                                        // that is 8 + 8, so the odd millisecond is dropped.
                                        long j4 = j3 / 2;
                                        MassState computeState = springForce.computeState(f3, f4, j4);
                                        SpringForce springForce2 = springAnimation.force;
                                        springForce2.finalPosition = springAnimation.pendingFinal;
                                        springAnimation.pendingFinal = Float.MAX_VALUE;
                                        MassState computeState2 = springForce2.computeState(computeState.position, computeState.velocity, j4);
                                        springAnimation.value = computeState2.position;
                                        springAnimation.velocity = computeState2.velocity;
                                    } else {
                                        MassState computeState3 = springForce.computeState(f3, f4, j3);
                                        springAnimation.value = computeState3.position;
                                        springAnimation.velocity = computeState3.velocity;
                                    }
                                    float max = Math.max(springAnimation.value, springAnimation.minValue);
                                    springAnimation.value = max;
                                    float min = Math.min(max, springAnimation.maxValue);
                                    springAnimation.value = min;
                                    float f5 = springAnimation.velocity;
                                    SpringForce springForce3 = springAnimation.force;
                                    springForce3.getClass();
                                    // The spring ends only when both speed and distance to the
                                    // target are under their thresholds; it then snaps exactly
                                    // onto the target.
                                    if (!(Math.abs(f5) < springForce3.velocityThreshold) || !(Math.abs(min - ((float) springForce3.finalPosition)) < springForce3.valueThreshold)) {
                                        z2 = false;
                                    } else {
                                        springAnimation.value = (float) springAnimation.force.finalPosition;
                                        springAnimation.velocity = 0.0F;
                                    }
                                }
                                // The value is clamped into [minValue, maxValue] before it is
                                // applied to the property.
                                physicsAnimation.value = Math.min(physicsAnimation.value, physicsAnimation.maxValue);
                                float clamped = Math.max(physicsAnimation.value, physicsAnimation.minValue);
                                physicsAnimation.value = clamped;
                                physicsAnimation.setPropertyValue(clamped);
                                if (z2) {
                                    physicsAnimation.endAnimationInternal(false);
                                }
                            }
                        }
                    }
                }
                if (animationHandler.pending) {
                    // Removes null entries from the end first, so each removal leaves the indices
                    // still to be checked unchanged.
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        if (arrayList.get(size) == null) {
                            arrayList.remove(size);
                        }
                    }
                    // On API 33 and later, an empty list also drops the duration-scale listener
                    // and clears its reference.
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        MultiStateHolder multiStateHolder = animationHandler.provider;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) multiStateHolder.primary);
                        multiStateHolder.primary = null;
                    }
                    animationHandler.pending = false;
                }
                // The next frame is requested only while animations remain. An empty list stops
                // the loop.
                if (arrayList.size() > 0) {
                    ((Choreographer) animationHandler.handlerHolder.choreographer).postFrameCallback(new FrameCallbackRunner(animationHandler.frameRunnable, 0));
                    return;
                }
                return;
            case 13:
                CarouselLayoutManager.d((CarouselLayoutManager) this.target);
                return;
            case 15:
                PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.runnable;
                if (runnable != null) {
                    // Cleared only after a normal run; if the runnable throws, it stays set and
                    // runs again next time.
                    runnable.run();
                    pendingRunnable.runnable = null;
                    return;
                }
                return;
            case 16:
                TaskRunner.runTask((TaskRunner) this.target);
                return;
            case 18:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 19:
                buildEmojiMetadata();
                return;
            case 21:
                MaterialButton.b((MaterialButton) this.target);
                return;
            case 22:
                MaterialTimePicker.j((MaterialTimePicker) this.target);
                return;
            case 26:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
        }
    }

    private final void buildEmojiMetadata() {
        FontRequestWorker fontRequestWorker = (FontRequestWorker) this.target;
        synchronized (fontRequestWorker.lock) {
            // A null callback means nobody is waiting, so the fetch is skipped.
            if (fontRequestWorker.callback == null) {
                return;
            }
        }
        try {
            FontResult fetchFonts = fontRequestWorker.fetchFonts();
            int i = fetchFonts.status;
            if (i == 2) {
                synchronized (fontRequestWorker.lock) {
                }
            }
            // Any status other than 0 becomes an exception and is reported through onFailed below.
            if (i != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
            }
            PhoneBlockManager phoneBlockManager;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = fontRequestWorker.context;
                FontResult[] fontResults = {fetchFonts};
                // The trace sections are nested, and each is closed in its own finally, so they
                // stay balanced when building throws.
                TypefaceFactory.beginTraceSection("TypefaceCompat.createFromFontInfo");
                Typeface createFromFontInfo;
                try {
                    createFromFontInfo = TypefaceHelper.instance.createFromFontInfo(context, fontResults, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer mapUriToBuffer = CommonUtils2.mapUriToBuffer(fontRequestWorker.context, fetchFonts.uri);
                if (mapUriToBuffer == null || createFromFontInfo == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    phoneBlockManager = new PhoneBlockManager(createFromFontInfo, ExamStateStore.parseMetadata(mapUriToBuffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is re-read under the lock because it may have been cleared during the
            // fetch.
            synchronized (fontRequestWorker.lock) {
                HexUtils hexUtils = fontRequestWorker.callback;
                if (hexUtils != null) {
                    hexUtils.onLoaded(phoneBlockManager);
                }
            }
            // release runs after both success and failure.
            fontRequestWorker.release();
        } catch (Throwable th2) {
            synchronized (fontRequestWorker.lock) {
                HexUtils hexUtils = fontRequestWorker.callback;
                if (hexUtils != null) {
                    hexUtils.onFailed(th2);
                }
            }
            fontRequestWorker.release();
        }
    }
}
