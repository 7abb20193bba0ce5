package jp.velberia.kmsplus.anti;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.drarivik.cloudsdk.MalwareCloudQuery;
import com.drarivik.duba.ibattery.dependence.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MultiStateHolder;
import unnamed.PhoneSafePrefs;
import unnamed.ScanLogCache;
import unnamed.ScanRecordStore;
import unnamed.TrafficDefenseManager;

/** Test data for the virus-scan tests: two signed APKs (src/test/resources/anti) and the cloud verdict list. */
public final class ScanFixtures {
    /** MD5 of the signing certificate of bad.apk (keytool -exportcert | md5sum). */
    public static final String BAD_MD5 = "65b8dcf72cb939377716fe8d0c894973";

    /** The app's singletons outlive a Robolectric test's application; each test starts them afresh. */
    public static void reset() {
        ScanLogCache.instance = null;
        ScanRecordStore.instance = null;
        TrafficDefenseManager.instance = null;
        MultiStateHolder.ID = null;
        PhoneSafePrefs.instance = null;
        PickedFolderDocuments.documents.clear();
        // FileProvider keeps the folders of the first test that used it, which later tests lack.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static File copyApk(String name, File dir) throws Exception {
        dir.mkdirs();
        File out = new File(dir, name + ".apk");
        try (InputStream in = ScanFixtures.class.getResourceAsStream("/anti/" + name + ".apk");
             OutputStream os = new FileOutputStream(out)) {
            in.transferTo(os);
        }
        return out;
    }

    /** Installs test.<name> from a copy of <name>.apk and returns its path. */
    public static String install(Context context, String name) throws Exception {
        return installAs(context, name, "test." + name);
    }

    public static String installAs(Context context, String name, String packageName) throws Exception {
        File apk = copyApk(name, new File(context.getCacheDir(), "installed"));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.name = name + " app";
        info.applicationInfo.nonLocalizedLabel = name + " app";
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable());
        return apk.getPath();
    }

    /** Writes the cloud stand-in's verdict list: one "md5=verdict" line. */
    public static void cloudVerdict(Context context, String md5, String verdict) throws Exception {
        try (OutputStream os = new FileOutputStream(new File(context.getFilesDir(), MalwareCloudQuery.VERDICT_FILE))) {
            os.write((md5 + "=" + verdict + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until cond holds (work of AsyncTasks and the pool posts back there). */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the work on the app's thread pool, then runs what it posted to the main thread. */
    public static void drainPool() throws InterruptedException {
        AppContext.getInstance().threadPool.shutdown();
        AppContext.getInstance().threadPool.awaitTermination(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScanFixtures() {
    }
}
