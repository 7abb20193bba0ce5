package jp.velberia.kmsplus.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.PhoneSafePrefs;

/** The memory cleaner lists real processes of this machine named as the installed apps' processes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryClearTest.MemoryShadow.class)
public class MemoryClearTest {
    static final Map<String, Process> RUNNING = new HashMap<>();

    /** The system side: 3 MB of memory per process, and the kill that ends the process. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            Process p = RUNNING.remove(packageName);
            if (p != null) {
                p.destroy();
            }
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = 3072;
            }
            return infos;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        RUNNING.values().forEach(Process::destroy);
        RUNNING.clear();
    }

    private void runApp(String pkg, String label) throws Exception {
        runApp(pkg, pkg, label);
    }

    private void runApp(String pkg, String process, String label) throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.processName = process;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        File sleep = new File("/bin/sleep").exists() ? new File("/bin/sleep") : new File("/usr/bin/sleep");
        File link = new File(tmp.getRoot(), process);
        Files.createSymbolicLink(link.toPath(), sleep.toPath().toRealPath());
        RUNNING.put(pkg, new ProcessBuilder(link.getPath(), "60").start());
    }

    @Test
    public void oneTapEndsTheListedAppsAndCountsTheMemory() throws Exception {
        ScanFixtures.reset();
        runApp("com.ex.game", "Game");
        runApp("com.ex.chat", "Chat");
        MemoryClearActivity screen = Robolectric.buildActivity(MemoryClearActivity.class).setup().get();
        ListView apps = screen.findViewById(R.id.activity_memory_clear_apps);
        TextView button = screen.findViewById(R.id.activity_memory_clear_onekey);
        ScanFixtures.idleUntil(() -> button.getText().toString().equals(app.getString(R.string.phone_clear_onekey)));
        assertEquals(2, apps.getAdapter().getCount());

        button.performClick();
        assertTrue(RUNNING.isEmpty());
        assertEquals(0, apps.getAdapter().getCount());
        assertEquals(6144L * 1024, PhoneSafePrefs.getInstance(app).getLongPref(0L, "cleaned_space"));
        String tip = ((TextView) screen.findViewById(R.id.activity_memory_clear_tip)).getText().toString();
        assertTrue(tip, tip.contains(":2 ") && tip.contains("6.00 MB"));
        assertFalse(screen.isFinishing());
        button.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void endsAnAppByItsPackageWhenItsProcessHasAnotherName() throws Exception {
        ScanFixtures.reset();
        runApp("com.ex.game", "com.ex.game:ui", "Game");
        MemoryClearActivity screen = Robolectric.buildActivity(MemoryClearActivity.class).setup().get();
        TextView button = screen.findViewById(R.id.activity_memory_clear_onekey);
        ScanFixtures.idleUntil(() -> button.getText().toString().equals(app.getString(R.string.phone_clear_onekey)));

        button.performClick();
        assertTrue(RUNNING.isEmpty());
    }
}
