package jp.velberia.kmsplus.appManager;

import static jp.velberia.kmsplus.appManager.AppManagerMainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/** Permission groups with the number of apps asking for them, and the apps of one group. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityXTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        install("com.example.mail", "Mail", 0, "android.permission.READ_CONTACTS", "android.permission.ACCESS_FINE_LOCATION");
        install("com.example.bank", "Bank", 0, "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        install("com.example.maps", "Maps", ApplicationInfo.FLAG_SYSTEM, "android.permission.ACCESS_FINE_LOCATION");
    }

    private void install(String pkg, String label, int flags, String... permissions) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Test
    public void groupsCountAppsAndOpenTheAppsOfOneGroup() throws InterruptedException {
        PermissionActivityX activity = Robolectric.buildActivity(PermissionActivityX.class).setup().get();
        AppContext.getInstance().threadPool.shutdown();
        AppContext.getInstance().threadPool.awaitTermination(5, TimeUnit.SECONDS);
        waitFor(() -> activity.mgr.titleView.getText().toString().equals(activity.getString(R.string.app_mgr_permission_scan_finish)));

        ListView list = activity.mgr.listView;
        assertEquals(5, list.getAdapter().getCount());
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            counts.add(((TextView) row.findViewById(R.id.layout_permission_group_item_count)).getText().toString());
        }
        // Location: Mail and Bank (the system app is left out); device: Bank; dial: none; contacts: Mail.
        assertEquals(List.of(count(2), count(1), count(0), count(1), count(0)), counts);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());

        PermissionActivity apps = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.permission_location_intro),
                ((TextView) apps.findViewById(R.id.tv_introduce)).getText().toString());
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < apps.msa.getCount(); i++) {
            names.add(((java.util.Map<?, ?>) apps.msa.getItem(i)).get("name"));
        }
        names.sort(null);
        assertEquals(List.of("Bank", "Mail"), names);
    }

    private String count(int n) {
        return app.getString(R.string.permission_group_app_count, n);
    }
}
