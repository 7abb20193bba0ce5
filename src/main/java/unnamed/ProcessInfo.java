package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One app found by the cache scan: its icon, name and cache size in bytes.
 */
public final class ProcessInfo {
    public Drawable icon;
    public String title;
    public long size;
}
