package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Choreographer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.installations.FirebaseInstallations;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.appLock.AppLockLayerActivity;
import jp.velberia.kmsplus.auth.GooglePurchaseActivity;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.burglar.BurglarLoginActivity;
import jp.velberia.kmsplus.burglar.BurglarMainActivity;
import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;
import jp.velberia.kmsplus.security_monster.setting.MonsterBookmarkActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerActivity;

import kotlin.Unit;

/**
 * Runs one of several jobs chosen by caseId. The target is cast to the type that case expects, so
 * pairing an id with a target of another type throws ClassCastException when run, not when built.
 */
public final class BackgroundTask implements Runnable {
    public final int caseId;
    public final Object target;

    public BackgroundTask(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 29 and above, and negative ids, all fall through to the default case.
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
            case 6:
                AppContext.runBackgroundTask((AppContext) this.target);
                return;
            case 7:
                AppLockLayerActivity.createCameraTask((AppLockLayerActivity) this.target);
                return;
            case 8:
                LockPage lockPage = (LockPage) this.target;
                int i11 = lockPage.mode;
                Context context = lockPage.context;
                // The stored list is read before the scan, so it is consulted for every app.
                lockPage.installedList = new SecurityQuestionDbHelper(context).queryLockedPackages();
                PackageManager packageManager = context.getPackageManager();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                PackageManager packageManager2 = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                for (ResolveInfo resolveInfo : packageManager2.queryIntentActivities(intent, 0)) {
                    String str = resolveInfo.activityInfo.applicationInfo.packageName;
                    // Apps with several launcher activities are listed once, by package name.
                    if (!arrayList3.contains(str)) {
                        arrayList2.add(resolveInfo.activityInfo.applicationInfo);
                        arrayList3.add(str);
                    }
                }
                lockPage.shownCount = 0;
                lockPage.lockedCount = 0;
                // Starts from all launcher apps. Each skipped package below lowers the total by
                // one.
                lockPage.totalCount = arrayList2.size();
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
                    if (applicationInfo.packageName.equals(context.getPackageName()) || applicationInfo.packageName.equals(lockPage.excludedPackage) || applicationInfo.packageName.equals("com.google.android.gms") || applicationInfo.packageName.equals("com.drarivik.ShouJiKongService")) {
                        lockPage.totalCount--;
                    } else {
                        // In mode 0, only packages absent from the stored list go further; other
                        // modes let every package through.
                        if (i11 != 0 || lockPage.installedList.indexOf(applicationInfo.packageName) == -1) {
                            lockPage.shownCount++;
                            // In mode 1, only packages in the stored list are posted. Mode 0 posts
                            // everything that got this far.
                            if (i11 != 1 || lockPage.installedList.indexOf(applicationInfo.packageName) != -1) {
                                lockPage.lockedCount++;
                                HashMap hashMap = new HashMap();
                                hashMap.put(LockPage.KEY_LABEL, applicationInfo.loadLabel(packageManager).toString());
                                hashMap.put(LockPage.KEY_ICON, packageManager.getApplicationIcon(applicationInfo));
                                hashMap.put(LockPage.KEY_PACKAGE, applicationInfo.packageName);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = hashMap;
                                // Each app is sent as its own what=0 message carrying label, icon
                                // and package.
                                lockPage.handler.sendMessage(message);
                            }
                        }
                    }
                }
                Message message2 = new Message();
                // what=1 follows the last app and marks the end of the list.
                message2.what = 1;
                lockPage.handler.sendMessage(message2);
                return;
            case 9:
                AppLockMonitor appLockMonitor = (AppLockMonitor) this.target;
                // The monitor's lock is held for the whole polling loop, until the screen-off flag
                // is set.
                synchronized (appLockMonitor) {
                    String packageName = appLockMonitor.service.getPackageName();
                    Log.d("AppLockService", "start check");
                    while (!AppLockMonitor.screenOffFlag) {
                        try {
                            // Polls the top package about every 850 ms. An interrupt only cuts one
                            // wait short.
                            Thread.sleep(850L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        String systemInfo = appLockMonitor.getSystemInfo();
                        if (systemInfo != null && !systemInfo.trim().equals("")) {
                            Log.d("AppLockService", "topPkg:" + systemInfo + ",strApk:" + AppLockMonitor.lastPackage);
                        }
                        // This app's own package and the Play services package never trigger the
                        // lock.
                        if (!systemInfo.equals(packageName) && !systemInfo.equals("com.google.android.gms")) {
                            // Staying in the last package does nothing, so an unlocked app is not
                            // locked again while it stays on top.
                            if (systemInfo.equals(AppLockMonitor.lastPackage)) {
                                continue;
                            }
                            if (systemInfo != AppLockMonitor.lastPackage) {
                                // When one of these two packages comes up, a 150 ms recheck
                                // decides. If the last package is back on top, its unlocked state
                                // is kept.
                                if (!TextUtils.isEmpty(AppLockMonitor.lastPackage) && (systemInfo.equals(appLockMonitor.packageName) || systemInfo.equals("com.estrongs.android.pop"))) {
                                    try {
                                        Thread.sleep(150L);
                                    } catch (InterruptedException e2) {
                                        e2.printStackTrace();
                                    }
                                    if (appLockMonitor.getSystemInfo().equals(AppLockMonitor.lastPackage)) {
                                        continue;
                                    }
                                }
                                // Any other switch clears the last package, so the next locked app
                                // shown needs unlocking again.
                                AppLockMonitor.lastPackage = "";
                            }
                            if (appLockMonitor.lockedApps.contains(systemInfo)) {
                                // The lock screen is started only when no package is recorded as
                                // unlocked.
                                if (TextUtils.isEmpty(AppLockMonitor.lastPackage)) {
                                    try {
                                        Thread.sleep(150L);
                                    } catch (InterruptedException e3) {
                                        e3.printStackTrace();
                                    }
                                    // After 150 ms the same package must still be on top, so brief
                                    // switches do not start the lock screen.
                                    if (systemInfo.equals(appLockMonitor.getSystemInfo())) {
                                        Intent intent2 = new Intent();
                                        intent2.setFlags(1351122944);
                                        Context context2 = appLockMonitor.service;
                                        intent2.setClassName(context2.getPackageName(), "jp.velberia.kmsplus.appLock.AppLockLayerActivity");
                                        intent2.putExtra("pkg", systemInfo);
                                        context2.startActivity(intent2);
                                    }
                                }
                            }
                        } else {
                            Log.d("AppLockService", systemInfo);
                        }
                    }
                }
                return;
            case 10:
                BurglarLoginClickListener burglarLoginClickListener = (BurglarLoginClickListener) this.target;
                try {
                    // Blocks the calling thread for 30 s before sending what=1. An interrupt skips
                    // the message.
                    Thread.sleep(30000L);
                    Message message3 = new Message();
                    message3.what = 1;
                    BurglarLoginActivity.getHandler(burglarLoginClickListener.activity).sendMessage(message3);
                    return;
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                    return;
                }
            case 11:
                BurglarMainActivity.runCheckServiceState((BurglarMainActivity) this.target);
                return;
            case 12:
                ((BurglarNewLoginActivity) this.target).finish();
                return;
            case 13:
                CarouselLayoutManager.d((CarouselLayoutManager) this.target);
                return;
            case 14:
                ((AntiVirusScanner) this.target).startScan();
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
            case 17:
                DangerAppActivity.reloadData((DangerAppActivity) this.target);
                return;
            case 18:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 19:
                buildEmojiMetadata();
                return;
            case 20:
                GooglePurchaseActivity.invokeHandlePurchase((GooglePurchaseActivity) this.target);
                return;
            case 21:
                MaterialButton.b((MaterialButton) this.target);
                return;
            case 22:
                MaterialTimePicker.j((MaterialTimePicker) this.target);
                return;
            case 23:
                MonsterAuthActivity.goToMainActivity((MonsterAuthActivity) this.target);
                return;
            case 24:
                MonsterBookmarkActivity.fetchBookmarks((MonsterBookmarkActivity) this.target);
                return;
            case 25:
                MonsterDangerActivity.buildDataList((MonsterDangerActivity) this.target);
                return;
            case 26:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 27:
                OnlineAuthActivity.completePurchase((OnlineAuthActivity) this.target);
                return;
            case 28:
                backupCallLog();
                return;
            default:
                Context context3 = ((ContextOwner) this.target).context;
                PhoneBlockManager phoneBlockManager2 = PhoneBlockManager.getInstance(context3);
                // Every list is reloaded before the broadcast, so receivers see the new data.
                phoneBlockManager2.holder = phoneBlockManager2.getContactsByState(1);
                phoneBlockManager2.state = phoneBlockManager2.getContactsByState(2);
                phoneBlockManager2.store = new ContactNameResolver();
                PhoneBlockManager delegatedInstance2 = PhoneBlockManager.getDelegatedInstance(context3);
                delegatedInstance2.store = delegatedInstance2.readBlockedSms();
                CallLogManager callLogManager = CallLogManager.getInstance(context3);
                callLogManager.calls = callLogManager.queryCalls();
                MultiStateHolder contextInstance = MultiStateHolder.getContextInstance(context3);
                contextInstance.secondary = contextInstance.loadBlockKeywords();
                Intent intent3 = new Intent();
                intent3.setAction("jp.velberia.kmsplus.block_message");
                context3.sendBroadcast(intent3);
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

    private final void backupCallLog() {
        CallLogManager callLogManager = (CallLogManager) this.target;
        Context context = callLogManager.context;
        // Nothing is done while call blocking is off.
        if (BlockSettingsManager.getTrafficInstance(context).isBlockOpened()) {
            if (Build.VERSION.SDK_INT < 24) {
                // Below API 24 a stored id of -1 means no call is waiting to be checked.
                if (callLogManager.lastCallId == -1) {
                    return;
                }
            } else {
                // From API 24 the query covers the last 10 s: at 1,000,000 ms now, calls dated
                // after 990,000.
                callLogManager.lastCallId = System.currentTimeMillis() - 10000;
            }
            Uri parse = Uri.parse("content://call_log/calls");
            ContentResolver contentResolver = context.getContentResolver();
            Cursor query = contentResolver.query(CallLog.Calls.CONTENT_URI, null, "date > ?", new String[]{String.valueOf(callLogManager.lastCallId)}, "date DESC");
            // Reset right after the query, so below API 24 each call triggers a single pass.
            callLogManager.lastCallId = -1L;
            int[] iArr = new int[25];
            String[] strArr = CallLogManager.callLogColumns;
            for (int i = 0; i < 25; i++) {
                // Columns missing from this cursor get index -1 and are stored as -1 or null
                // below.
                iArr[i] = query.getColumnIndex(strArr[i]);
            }
            SQLiteDatabase openDatabase = PrivacyContactDb.openDatabase(context, "block.db", true);
            try {
                try {
                    query.moveToFirst();
                    while (true) {
                        boolean isAfterLast = query.isAfterLast();
                        int i2 = 2;
                        int i3 = 1;
                        if (isAfterLast) {
                            break;
                        }
                        String string = query.getString(query.getColumnIndex("number"));
                        long j = query.getLong(query.getColumnIndex("duration"));
                        int i4 = query.getInt(query.getColumnIndex("type"));
                        String string2 = query.getString(query.getColumnIndex("name"));
                        // Matching mode 2 is used when strict matching is on, mode 1 otherwise.
                        if (HexUtils.useStrictMatch(context) ? HexUtils.matchesNumber(context, string, i2) : HexUtils.matchesNumber(context, string, i3)) {
                            int findContactId = PrivacyContactDb.findContactId(context, "block.db", string);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("privacy_contact_id", Integer.valueOf(findContactId));
                            for (int i5 = 0; i5 < 25; i5++) {
                                int i6 = CallLogManager.callLogColumnFlags[i5];
                                if (i6 == 0) {
                                    // Flag 0 copies the column as a long and flag 1 as a string;
                                    // other flags leave the column out.
                                    contentValues.put(strArr[i5], Long.valueOf(iArr[i5] == -1 ? -1L : query.getLong(iArr[i5])));
                                } else if (i6 == 1) {
                                    contentValues.put(strArr[i5], iArr[i5] == -1 ? null : query.getString(iArr[i5]));
                                }
                            }
                            Log.d("PhoneBlockCallManager", "backupCalls, insert, nret=" + openDatabase.insert("calls", null, contentValues));
                            // A matched call is removed from the system log only after its copy is
                            // inserted.
                            contentResolver.delete(parse, "_id=?", new String[]{String.valueOf(query.getLong(query.getColumnIndex("_id")))});
                            context.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
                            if (BlockSettingsManager.getTrafficInstance(context).isBlockNotificationEnabled()) {
                                NotificationHelper.showNotification(context, context.getString(R.string.title_phone_block), String.format(context.getString(R.string.phone_block_call_notification), string), new Intent(context, (Class<?>) PhoneBlockMainActivity.class), 0, 0);
                            }
                        }
                        // Only incoming calls (type 1) with a known duration are considered.
                        if (1 == i4 && j >= 0) {
                            BlockSettingsManager trafficInstance = BlockSettingsManager.getTrafficInstance(context);
                            // A call of at most 3 s from a number not yet in the block database is
                            // added to it when either duration setting is on.
                            if ((trafficInstance.context.getSharedPreferences("block", 0).getBoolean("duration_3_sec", false) || BlockSettingsManager.getTrafficInstance(context).context.getSharedPreferences("block", 0).getBoolean("duration_30_sec", false)) && j <= 3 && PrivacyContactDb.findContactId(context, "block.db", string) == -1) {
                                ContactList contactList = new ContactList();
                                contactList.addContact(string, string2);
                                PhoneBlockManager phoneBlockManager2 = PhoneBlockManager.getInstance(context);
                                PrivacyContactDb.insertPrivacyContacts((Context) phoneBlockManager2.context, "block.db", contactList, 1, false, true);
                                ((Context) phoneBlockManager2.context).getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
                                NotificationHelper.showNotification(context, context.getString(R.string.title_phone_block), String.format(context.getString(R.string.phone_block_add_black_from_calllog), string, Long.valueOf(j)), new Intent(context, (Class<?>) PhoneBlockMainActivity.class), 0, 0);
                            }
                        }
                        query.moveToNext();
                    }
                } catch (Exception unused) {
                }
            } finally {
                // The database and cursor are closed on every exit from the loop.
                openDatabase.close();
                query.close();
            }
        }
    }
}
