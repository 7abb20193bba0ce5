package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An app or APK file checked by the virus scan: label, package name, path of the APK, icon,
 * whether it is an installed app (false for a file on storage) and the scan verdict.
 */
public final class AppInfo {
    public String name;
    public String packageName;
    public String filePath;
    public Drawable icon;
    public boolean installed;
    public OffsetLimits result;

    /**
     * This build's version name, as server notices target it ("1.3", "1.4.1", ...).
     */
    public static String getVersion() {
        return ResourceCompat.getVersionName();
    }

    /**
     * This build's OEM id, the variant code as text ("300", "104", ...).
     */
    public static String getOemId() {
        return ResourceCompat.getMarket();
    }
}
