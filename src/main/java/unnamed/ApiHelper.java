package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.io.IOException;

/**
 * API 26 storage statistics of one package on the default volume.
 */
public abstract class ApiHelper {
    public static StorageStats queryStorageStats(StorageStatsManager manager, String packageName, UserHandle user)
            throws PackageManager.NameNotFoundException, IOException {
        return manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, user);
    }
}
