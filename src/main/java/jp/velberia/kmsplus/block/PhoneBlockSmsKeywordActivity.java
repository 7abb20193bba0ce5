/*
 * Lists the SMS block keywords and offers an add button. `loadData` hands `BlockListTask` to the
 * shared thread pool, and `queryKeywords` builds one row per keyword. The keywords come from the
 * set cached in `MultiStateHolder.secondary`, which is loaded on first use. The rows and the
 * activity are posted together to a static handler, which can then call `updateListView` to swap
 * the rows in and notify the adapter.
 */
package jp.velberia.kmsplus.block;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AppMessageHandler;
import unnamed.BlockListAdapter;
import unnamed.BlockListTask;
import unnamed.ClickDispatcher2;
import unnamed.MultiStateHolder;

public class PhoneBlockSmsKeywordActivity extends BaseActivity {
    /**
     * The `what` value of the message `queryKeywords` posts to the handler.
     */
    private static final int MSG_UPDATE_LISTVIEW = 1;

    /**
     * Each row has a single "keyword" entry. `updateListView` replaces the list in place so the
     * adapter keeps the same list object.
     */
    private List<HashMap<String, Object>> listDatas = new ArrayList<HashMap<String, Object>>();
    private SimpleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.phone_block_add_sms_keyword_title);
        setCustomContentView(R.layout.activity_phone_block_sms_keyword);
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        // Binds only "keyword" to the row text view, passing 4 as the adapter's extra argument.
        adapter = new BlockListAdapter(this, getBaseContext(), listDatas, new String[]{"keyword"},
                new int[]{R.id.layout_ltext_rimage_ltext}, 4);

        ListView listview = (ListView) findViewById(R.id.phone_block_sms_keyword_listview);
        listview.setAdapter(adapter);
        Button addbutton = (Button) findViewById(R.id.phone_block_sms_keyword_addbutton);
        addbutton.setOnClickListener(new ClickDispatcher2(this, 20));

        loadData();
    }

    private void loadData() {
        // The query does not run here. `BlockListTask` with code 0 runs on the pool, and
        // `reloadKeywords` is its way back in.
        AppContext.getInstance().threadPool.execute(new BlockListTask(this, 0));
    }

    /**
     * Static and shared by every instance, so each message carries its activity in the payload.
     */
    private static final Handler handler = new AppMessageHandler(11) ;

    public static void reloadKeywords(PhoneBlockSmsKeywordActivity activity) {
        activity.queryKeywords();
    }

    // Runs on a worker thread; the result is posted to the handler
    private void queryKeywords() {
        List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
        MultiStateHolder manager = MultiStateHolder.getContextInstance(getBaseContext());
        // A null `secondary` means the keywords were not loaded yet. The loaded set is stored back
        // so later queries skip `loadBlockKeywords`.
        Set<String> keywords = (HashSet<String>) manager.secondary;
        if (null == keywords) {
            keywords = manager.loadBlockKeywords();
            manager.secondary = keywords;
        }
        // Row order follows the set's iteration order, which for a `HashSet` is not sorted or
        // insertion order.
        Iterator<String> ite = keywords.iterator();
        while (ite.hasNext()) {
            String keyword = ite.next();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("keyword", keyword);
            datas.add(map);
        }
        // Pairs the activity with its rows so the static handler can update the right screen.
        HashMap<String, Object> activityMap = new HashMap<String, Object>();
        activityMap.put("activity", this);
        activityMap.put("data", datas);

        handler.sendMessage(Message.obtain(handler, MSG_UPDATE_LISTVIEW, activityMap));
    }

    /**
     * Clears and refills the existing list, then notifies the adapter so it redraws from the new
     * contents.
     */
    public void updateListView(List<HashMap<String, Object>> datas) {
        listDatas.clear();
        listDatas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public static SimpleAdapter getAdapter(PhoneBlockSmsKeywordActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the live list, not a copy, so callers' changes show up in the adapter.
     */
    public static List getListDatas(PhoneBlockSmsKeywordActivity activity) {
        return activity.listDatas;
    }

}
