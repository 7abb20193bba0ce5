package jp.velberia.kmsplus.appManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppManagerListController;
import unnamed.PackageListPresenter;

/** The app manager's three pages: user apps, system apps and APK files on storage. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerMainActivityTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = ApplicationProvider.getApplicationContext();
        install("com.example.mail", "Mail", 0);
        install("com.example.bank", "Bank", 0);
        install("com.example.systemui", "System UI", ApplicationInfo.FLAG_SYSTEM);
        // Usage access granted, which the screen asks for before it builds its pages.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.android.settings";
        ri.activityInfo.name = "com.android.settings.UsageAccess";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), ri);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.settings").setFirstTimeStamp(1).setLastTimeStamp(System.currentTimeMillis() - 1).build();
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
        // Two APK files on storage: one of an installed app, one of an app that is not installed.
        apkFile("Download/bank.apk", "com.example.bank", "Bank");
        apkFile("Download/old/game.apk", "com.example.game", "Game");
    }

    private void install(String pkg, String label, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private void apkFile(String path, String pkg, String label) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), pi);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Object> column(List<?> items, String key) {
        List<Object> values = new ArrayList<>();
        for (Object item : items) {
            values.add(((HashMap<?, ?>) item).get(key));
        }
        values.sort(null);
        return values;
    }

    @Test
    public void listsUserAppsSystemAppsAndApkFiles() throws InterruptedException {
        AppManagerMainActivity activity = Robolectric.buildActivity(AppManagerMainActivity.class).setup().get();
        AppManagerListController user = (AppManagerListController) AppManagerMainActivity.getPageList(activity).get(0);
        waitFor(() -> user.appItems.size() == 2);
        assertEquals(List.of("Bank", "Mail"), column(user.appItems, AppManagerListController.KEY_APP_NAME));

        // The uninstall button of a user app.
        View row = user.adapter.getView(0, null, user.listView);
        String pkg = (String) ((HashMap<?, ?>) user.appItems.get(0)).get(AppManagerListController.KEY_PACKAGE_NAME);
        row.findViewById(R.id.layout_li_mtt_mbt_rbutton_button).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + pkg, uninstall.getDataString());

        AppManagerMainActivity.getViewPager(activity).setCurrentItem(1);
        AppManagerListController system = (AppManagerListController) AppManagerMainActivity.getPageList(activity).get(1);
        waitFor(() -> !system.appItems.isEmpty() && system.statusView.getText().toString().equals(
                activity.getString(R.string.strAppManagerScanCompleted26, system.appItems.size())));
        assertEquals(true, column(system.appItems, AppManagerListController.KEY_APP_NAME).contains("System UI"));
        assertEquals(false, column(system.appItems, AppManagerListController.KEY_APP_NAME).contains("Mail"));

        AppManagerMainActivity.getViewPager(activity).setCurrentItem(2);
        PackageListPresenter apks = (PackageListPresenter) AppManagerMainActivity.getPageList(activity).get(2);
        waitFor(() -> apks.items.size() == 2);
        assertEquals(List.of("Bank", "Game"), column(apks.items, "desc"));
        // Installed first, flagged as such; the other one is marked not installed.
        assertEquals("com.example.bank", ((HashMap<?, ?>) apks.items.get(0)).get("package_name"));
        assertEquals(1, ((HashMap<?, ?>) apks.items.get(1)).get("install_type"));
    }

    @Test
    public void packageManagerDeletesTickedApkAndInstallsAnother() throws InterruptedException {
        PackageManagerActivity activity = Robolectric.buildActivity(PackageManagerActivity.class).setup().get();
        List<?> installed = PackageManagerActivity.getInstalledList(activity);
        List<?> notInstalled = PackageManagerActivity.getUninstalledList(activity);
        waitFor(() -> installed.size() == 1 && notInstalled.size() == 1);
        assertEquals("Bank", ((HashMap<?, ?>) installed.get(0)).get("desc"));
        assertEquals("Game", ((HashMap<?, ?>) notInstalled.get(0)).get("desc"));

        // Tick the installed package's file and delete it.
        ListView installedList = PackageManagerActivity.getListViewInstalledPkg(activity);
        PackageManagerActivity.getInstalledPkgAdapter(activity).getView(0, null, installedList).performClick();
        activity.findViewById(R.id.idPackageManagerDelete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, new File(Environment.getExternalStorageDirectory(), "Download/bank.apk").exists());
        assertEquals(0, installed.size());

        // The other tab: a tap installs the package.
        PackageManagerActivity.getTabBar(activity).tabs.get(1).layout.findViewById(R.id.idClickableArea).performClick();
        ListView otherList = PackageManagerActivity.getListViewUninstalledPkg(activity);
        assertEquals(View.VISIBLE, otherList.getVisibility());
        PackageManagerActivity.getUninstalledPkgAdapter(activity).getView(0, null, otherList).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
