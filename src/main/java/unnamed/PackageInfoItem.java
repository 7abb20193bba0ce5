package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An APK file found on storage: its app icon and label, package name, file size in bytes and
 * path.
 */
public final class PackageInfoItem {
    public Drawable icon;
    public String description;
    public String packageName;
    public long size;
    public String filePath;
}
