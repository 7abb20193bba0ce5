package jp.velberia.kmsplus.appLock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.function.BooleanSupplier;

/** Device input for the app control tests: installed apps, a home screen and usage access. */
final class AppLockTestSupport {
    private AppLockTestSupport() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Installs a package with one launcher activity and the given label. */
    static void installLauncherApp(String pkg, String label) {
        ShadowPackageManager spm = shadowOf(app().getPackageManager());
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.sourceDir = "/data/app/" + pkg + ".apk";
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        spm.installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }

    /** A home screen app, as every device has. */
    static void installHome(String pkg) {
        ShadowPackageManager spm = shadowOf(app().getPackageManager());
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        spm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        spm.addIntentFilterForActivity(home, filter);
    }

    /** Usage access granted: the settings screen exists, usage records exist, the app op is allowed. */
    static void grantUsageAccess() {
        Application app = app();
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.android.settings";
        ri.activityInfo.name = "com.android.settings.UsageAccess";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), ri);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.settings").setFirstTimeStamp(1).setLastTimeStamp(now - 1).build();
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
        AppOpsManager aom = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(aom).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Runs posted main-thread work until the condition holds (work from the thread pool included). */
    static void waitFor(BooleanSupplier condition) {
        // Counted sleeps: the sandbox's clocks stand still unless the looper moves them.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (i > 1000) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
