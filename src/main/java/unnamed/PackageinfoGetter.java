package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import java.io.File;

/**
 * App sizes below API 26, where storage stats are not available: the code size is read from the
 * app's APK files; other sizes of another app cannot be read and stay 0.
 */
@SuppressWarnings("deprecation")
public final class PackageinfoGetter {
    public final PackageStats queryPackageStats(PackageManager packageManager, String packageName) {
        PackageStats stats = new PackageStats(packageName);
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            stats.codeSize = new File(info.sourceDir).length();
            if (info.splitSourceDirs != null) {
                for (String split : info.splitSourceDirs) {
                    stats.codeSize += new File(split).length();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An app removed meanwhile keeps all sizes at 0.
        }
        return stats;
    }
}
