package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

/**
 * Two uses share this class. getInstance gives the record store of the virus scan: scanFile
 * judges an APK without the network from the verdicts that earlier cloud scans cached in
 * anti_app_cache (res 2 flagged, 1 clean, 0 not judged). The no-argument form is the state of the
 * burglar password dialog: its context, view and dialog, the reused toast, and whether the
 * password was accepted.
 */
public final class ScanRecordStore {
    public static ScanRecordStore instance;

    public Context context;
    public boolean verified;
    public String password;
    public View view;
    public Dialog dialog;
    public Toast toast;

    public ScanRecordStore() {
    }

    /**
     * The first call keeps the application context; later calls return the same store.
     */
    public static synchronized ScanRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new ScanRecordStore();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * anchorOffset of the result is the level: 3 danger for a cached flag, 2 safe for a cached
     * clean verdict, 1 unknown when the app was never judged or the file is no package.
     * limitOffset is left 0 for the caller to set.
     */
    public final OffsetLimits scanFile(String path) {
        OffsetLimits result = new OffsetLimits();
        String packageName = findPackage(path);
        int res = packageName == null ? 0 : readCachedVerdict(packageName);
        if (res == 2) {
            result.anchorOffset = 3;
        } else if (res == 1) {
            result.anchorOffset = 2;
        } else {
            result.anchorOffset = 1;
        }
        return result;
    }

    /**
     * An installed app is found by its source path; any other file is read as an archive. Null
     * when neither works.
     */
    public final String findPackage(String path) {
        if (path == null) {
            return null;
        }
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (path.equals(info.sourceDir)) {
                return info.packageName;
            }
        }
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return archive == null ? null : archive.packageName;
    }

    /**
     * Read under the same lock as the scan that writes the cache.
     */
    public final int readCachedVerdict(String packageName) {
        TrafficDefenseManager cacheStore = TrafficDefenseManager.getInstance(context);
        synchronized (cacheStore.mapLock) {
            MultiStateHolder database = MultiStateHolder.getInstance(context);
            SQLiteDatabase db = database.acquireDatabase().getReadableDatabase();
            int res = 0;
            Cursor cursor = db.rawQuery("SELECT res FROM anti_app_cache WHERE package=?", new String[]{packageName});
            if (cursor.moveToFirst()) {
                res = cursor.getInt(0);
            }
            cursor.close();
            database.release();
            return res;
        }
    }
}
