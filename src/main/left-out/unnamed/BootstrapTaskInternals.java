// Library internals (AppCompat locale sync, ProfileInstaller background write) moved unchanged
// out of BootstrapTask.java. Nothing in the app reaches them; this file stays out of the build.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BootstrapTaskInternals implements Runnable {
    public final int kind;
    public final Context activity;

    public BootstrapTaskInternals(Context context, int i) {
        this.kind = i;
        this.activity = context;
    }

    @Override
    public final void run() {
        int n = this.kind;
        final Context activity = this.activity;
        switch (n) {
            case 3: {
                PrivacyRecordDb.runSync(activity, new SyncOptions(), PrivacyRecordDb.defaultMode, false);
                return;
            }
            case 2: {
                // With core size 0, max 1 and keep-alive 0, one worker runs the task and exits
                // once idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new BootstrapTask(activity, 3));
                return;
            }
            case 0: {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    final ComponentName componentName = new ComponentName(activity, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The component's enabled setting acts as a marker. Once it is 1, later runs
                    // skip the locale sync.
                    if (activity.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        AppLocales applicationLocales;
                        if (sdk >= 33) {
                            // find the locale service through the first live delegate that has a context
                            Object localeManager = null;
                            // Entries whose delegate has been collected are skipped, and the first
                            // delegate with a context supplies the locale service.
                            WeakSetIterator iterator = new WeakSetIterator(DelegateBase.activeDelegates);
                            while (iterator.hasNext()) {
                                DelegateBase delegate = (DelegateBase) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((CompatDelegate) delegate).context;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }
                            if (localeManager != null) {
                                LocaleList list = LocaleManagerCalls.getApplicationLocales(localeManager);
                                applicationLocales = new AppLocales(new PlatformLocales(list));
                            } else {
                                applicationLocales = AppLocales.EMPTY;
                            }
                        } else {
                            applicationLocales = DelegateBase.storedLocales;
                            if (applicationLocales == null) {
                                applicationLocales = AppLocales.EMPTY;
                            }
                        }
                        // Saved locales are restored only when the app currently has none set.
                        if (applicationLocales.locales.isEmpty()) {
                            final String savedLocales = BlueLightCutSettings.readSavedLocales(activity);
                            final Object systemService = activity.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerCalls.setApplicationLocales(systemService, LocaleTags.parse(savedLocales));
                            }
                        }
                        // Written after the sync so that later runs skip it.
                        activity.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path, including devices below SDK 33.
                DelegateBase.localesSynced = true;
                return;
            }
        }
    }
}
