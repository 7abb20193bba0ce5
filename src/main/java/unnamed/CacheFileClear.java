package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.clear.ShitFileClearActivity;

/**
 * The app-cache page of the old cache cleaner. Its PhoneClearTask lists every app that keeps a
 * cache; the rows arrive through the shared handler, which adds them to the page's list.
 * stopped is set when the screen pauses and ends the scan. clearedSize sums the listed caches,
 * which the one-key clear (BackgroundWorkTask kind 0) reports when it is done.
 */
public final class CacheFileClear {
    /** what 1 adds the row map in obj to the page named by its "owner" entry. */
    public static final Handler handler = new Handler(Looper.getMainLooper(), CacheFileClear::handleMessage);

    public boolean stopped;
    public ShitFileClearActivity activity;
    public Context context;
    public View pagerView;
    public ArrayList<HashMap<String, Object>> listDatas;
    public SimpleAdapter listAdapter;
    public PhoneClearTask scanTask;
    public long clearedSize;

    public static boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        HashMap<String, Object> row = (HashMap<String, Object>) msg.obj;
        CacheFileClear page = (CacheFileClear) row.get("owner");
        page.listDatas.add(row);
        page.clearedSize += (Long) row.get("cachesize");
        page.listAdapter.notifyDataSetChanged();
        return true;
    }
}
