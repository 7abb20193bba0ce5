package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The "scan all files" part of the local scan: walks storage after the installed apps and judges
 * every APK file from the local records, like AppScanner does for installed apps. Flagged files go
 * to the host's statistics as files to delete (state 3) and into found. Both counters carry on
 * from the app pass, so progress reads as one run.
 */
public final class DeepScanTask extends BackgroundTask2 {
    public final AppScanner host;
    public final PackageManager packageManager;
    public int scannedCount;
    public int totalCount;
    public final ArrayList found;

    public DeepScanTask(AppScanner host, PackageManager packageManager, int scannedCount, int totalCount, ArrayList found) {
        this.host = host;
        this.packageManager = packageManager;
        this.scannedCount = scannedCount;
        this.totalCount = totalCount;
        this.found = found;
    }

    /**
     * Only files whose extension is exactly "apk" are judged; a file that is no readable package
     * is counted but not reported. Returns false to stop the walk once the scan is cancelled.
     */
    @Override
    public final boolean scanFile(String fileName, String path, boolean skip) {
        if (!skip) {
            String extension = DeviceUtils.getFileExtension(fileName);
            if (!TextUtils.isEmpty(extension) && extension.equals("apk")) {
                host.statistics.fileCount++;
                ++scannedCount;
                ++totalCount;
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 0);
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Icon and label are read from the archive itself.
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    AppInfo appInfo = new AppInfo();
                    try {
                        appInfo.name = packageManager.getApplicationLabel(applicationInfo).toString();
                    } catch (Exception e) {
                        appInfo.name = applicationInfo.packageName;
                    }
                    appInfo.packageName = applicationInfo.packageName;
                    appInfo.filePath = path;
                    appInfo.icon = applicationInfo.loadIcon(packageManager);
                    appInfo.installed = false;
                    host.scanApp(appInfo, found);
                    if (appInfo.result.anchorOffset == 3) {
                        found.add(appInfo);
                    }
                    host.onAppScanned(appInfo, scannedCount, totalCount);
                }
            }
        }
        return !host.cancelled.booleanValue();
    }

    /**
     * Marks the statistics complete (scanPending) and reports the end once more through
     * onScanStarted, AppScanner's end-of-run callback, so the screen shows the files found after
     * the app pass.
     */
    @Override
    public final void onFinish() {
        host.statistics.scanPending = true;
        host.onScanStarted();
    }
}
