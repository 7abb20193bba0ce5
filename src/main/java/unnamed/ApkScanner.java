package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Walks a directory tree for APK files. For each directory entered it sends what 1 with the path,
 * for each readable APK what 0 with its PackageInfoItem, to handler.
 */
public final class ApkScanner {
    /** Directories deeper than this below the start are not entered. */
    public static final int MAX_DEPTH = 8;

    public final Context context;
    public Handler handler;

    public ApkScanner(Context context) {
        this.context = context;
    }

    public final void loadData(int depth, String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Message scanning = Message.obtain(handler, 1, path);
        handler.sendMessage(scanning);
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    loadData(depth + 1, file.getPath());
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                PackageInfoItem item = readApk(context, file);
                if (item != null) {
                    handler.sendMessage(Message.obtain(handler, 0, item));
                }
            }
        }
    }

    /**
     * Reads label, icon and package name from an APK file; null when the file is not a readable
     * package.
     */
    public static PackageInfoItem readApk(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        String path = file.getPath();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // The archive's resources are only found once the paths point at the file.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        PackageInfoItem item = new PackageInfoItem();
        item.icon = appInfo.loadIcon(pm);
        item.description = appInfo.loadLabel(pm).toString();
        item.packageName = info.packageName;
        item.size = file.length();
        item.filePath = path;
        return item;
    }
}
