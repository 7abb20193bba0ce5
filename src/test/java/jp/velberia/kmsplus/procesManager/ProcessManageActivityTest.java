package jp.velberia.kmsplus.procesManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.ItemValues;
import unnamed.ProcessItemList;

/**
 * The process killer lists running processes of installed apps and kills the ticked ones. The
 * running processes are real processes of this machine, named as the apps' processes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessManageActivityTest.ProcessMemoryShadow.class)
public class ProcessManageActivityTest {
    static final Map<String, Process> RUNNING = new HashMap<>();

    /**
     * The system side of the activity manager: the memory of a process, which Robolectric does not
     * report, and the kill, which ends the process of that name.
     */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            Process process = RUNNING.remove(packageName);
            if (process != null) {
                process.destroy();
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
            }
            return infos;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = ApplicationProvider.getApplicationContext();
        install("com.ex.mail", "Mail", 0);
        install("com.ex.notes", "Notes", 0);
        install("com.ex.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        install("com.ex.idle", "Idle", 0);
        run("com.ex.mail");
        run("com.ex.notes");
        run("com.ex.phone");
    }

    @After
    public void tearDown() {
        for (Process p : RUNNING.values()) {
            p.destroy();
        }
        RUNNING.clear();
    }

    private void install(String pkg, String label, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.processName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Starts a process of this machine whose name is the given process name. */
    private void run(String name) throws IOException {
        File sleep = new File("/bin/sleep").exists() ? new File("/bin/sleep") : new File("/usr/bin/sleep");
        File link = new File(tmp.getRoot(), name);
        Files.createSymbolicLink(link.toPath(), sleep.toPath().toRealPath());
        RUNNING.put(name, new ProcessBuilder(link.getPath(), "60").start());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> labels(ProcessItemList list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            labels.add((String) ((ItemValues) list.get(i)).values.get(2));
        }
        labels.sort(null);
        return labels;
    }

    @Test
    public void listsRunningProcessesAndKillsTheTickedOne() throws InterruptedException {
        ProcessManageActivity activity = Robolectric.buildActivity(ProcessManageActivity.class).setup().get();
        ProcessItemList user = ProcessManageActivity.getUserProcessList(activity);
        ProcessItemList system = ProcessManageActivity.getSystemProcessList(activity);
        // The scan ends with the CPU column filled in.
        waitFor(() -> user.size() == 2 && system.size() == 1 && !"".equals(((ItemValues) user.get(0)).values.get(10)));
        assertEquals(List.of("Mail", "Notes"), labels(user));
        assertEquals(List.of("Phone"), labels(system));

        // Tick Notes and kill.
        ListView userList = new ListView(activity);
        int notes = "Notes".equals(((ItemValues) user.get(0)).values.get(2)) ? 0 : 1;
        View row = ProcessManageActivity.getUserProcessAdapter(activity).getView(notes, null, userList);
        ((CheckBox) row.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_checkbox)).setChecked(true);
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.idProcessViewPager).getParent();
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.ex.notes", shadowOf(am).getBackgroundPackage());
        // Notes is gone from the list, Mail still runs.
        assertEquals(List.of("Mail"), labels(user));
        assertEquals(activity.getString(R.string.strMultiKillResultTag, 1, 0), ShadowToast.getTextOfLatestToast());
    }
}
