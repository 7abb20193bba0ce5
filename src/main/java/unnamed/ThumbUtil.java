package unnamed;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Thumbnails of the files in the file cleaners. getThumb answers from the cache; a file not yet
 * loaded is queued and null is returned. One worker thread loads the queue: pictures scaled down,
 * video frames, and the icon inside an APK. After each load the callback runs on the UI thread.
 * Interrupting workerThread ends it.
 */
public final class ThumbUtil {
    /** Thumbnails are scaled to about this edge, in pixels. */
    public static final int THUMB_SIZE = 96;

    public final Activity activity;
    public final Runnable callback;
    public final HashMap<String, Drawable> cache = new HashMap<>();
    public final LinkedBlockingQueue<ClearItem> queue = new LinkedBlockingQueue<>();
    public final Thread workerThread;

    public ThumbUtil(Activity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
        this.workerThread = new Thread(this::loadLoop, "ThumbUtil");
        this.workerThread.start();
    }

    /**
     * Files of other kinds have no thumbnail and give null at once.
     */
    public final synchronized Drawable getThumb(ClearItem item) {
        if (cache.containsKey(item.path)) {
            return cache.get(item.path);
        }
        if (item.type == FileType.Pic || item.type == FileType.Video || item.type == FileType.Apk) {
            // Marked as pending so the file is queued once.
            cache.put(item.path, null);
            queue.add(item);
        }
        return null;
    }

    private void loadLoop() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                ClearItem item = queue.take();
                Drawable thumb = load(item);
                if (thumb != null) {
                    synchronized (this) {
                        cache.put(item.path, thumb);
                    }
                    activity.runOnUiThread(callback);
                }
            }
        } catch (InterruptedException e) {
            // interrupted by the screen's onDestroy
        }
    }

    private Drawable load(ClearItem item) {
        switch (item.type) {
            case Pic: {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.path, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / THUMB_SIZE);
                Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
                return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
            }
            case Video: {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND);
                return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
            }
            case Apk: {
                PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(item.path, 0);
                if (info == null) {
                    return null;
                }
                ApplicationInfo app = info.applicationInfo;
                app.sourceDir = item.path;
                app.publicSourceDir = item.path;
                return app.loadIcon(activity.getPackageManager());
            }
            default:
                return null;
        }
    }
}
