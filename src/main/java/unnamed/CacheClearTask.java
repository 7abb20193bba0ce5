package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * State of an app-cache scan screen that AppMessageHandler kind 6 updates: the screen's root
 * view, the listed apps (rows of icon, title, detail, checked, cachesize) with their adapter and
 * the summed cache size.
 */
public final class CacheClearTask {
    public Context context;
    public View rootView;
    public ArrayList items = new ArrayList();
    public SimpleAdapter adapter;
    public long totalSize;

    /** Bytes as B, KB or MB with one decimal, e.g. 12800 gives "12.5KB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }
}
