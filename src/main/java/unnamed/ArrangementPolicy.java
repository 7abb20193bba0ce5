/*
 * Groups three helpers: a depth-first recursive delete, a query for the total size of the data
 * partition, and a bounded wait on the instance's own monitor.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * Helpers of the app-cache clear (BackgroundWorkTask kind 0): an instance is the lock that
 * CacheClearObserver wakes when the system has freed the caches.
 */
public class ArrangementPolicy {
    public final int kind;

    public ArrangementPolicy(int kind) {
        this.kind = kind;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. The walk stops at the first failure and returns false, and whatever was already
     * removed stays removed. A null listing also returns false, before anything is deleted.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children == null) {
                return false;
            }
            Log.d("ClearAppCache", "start recursive processing" + children.length);
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(new File(file, children[i]))) {
                    return false;
                }
            }
        }
        Log.d("ClearAppCache", "delete cache file " + file.getPath() + ", " + file.getName());
        return file.delete();
    }

    public static long totalDataStorageBytes() {
        String path = Environment.getDataDirectory().getPath();
        StatFs fs = new StatFs(path);
        long blockSizeLong = fs.getBlockSizeLong();
        // This is total capacity, not free space: block count times block size, both kept as long
        // so large partitions do not overflow an int.
        return fs.getBlockCountLong() * blockSizeLong;
    }

    public synchronized void waitBriefly() {
        try {
            // The wait lasts at most 3 seconds and returns earlier if another thread calls notify
            // or notifyAll on this object; an interrupt only ends the wait and prints a stack
            // trace.
            wait(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
