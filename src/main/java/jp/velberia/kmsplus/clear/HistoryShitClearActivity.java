/*
 * Lists four history sources with checkboxes and clears the checked ones while a progress bar
 * advances. init builds one map per row holding icon, title, checked and cleared, with every row
 * checked at first. It binds the maps to a MultiTypeListAdapter and gives the one-key button a
 * HistoryClearClickListener. clear walks the rows in order, turns each row index into an id from
 * 600 up, and either clears that source through a ContextHolder or posts a message to the
 * TaskHandler. Tip and progress updates are sent as messages. The static do* methods let code
 * outside the class reach the private steps.
 */
package jp.velberia.kmsplus.clear;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ContextHolder;
import unnamed.HistoryClearClickListener;
import unnamed.ImageViewBinder;
import unnamed.MultiTypeListAdapter;
import unnamed.TaskHandler;

public class HistoryShitClearActivity extends BaseActivity {

    /**
     * These package names are used only to fetch row icons. getAppIcon falls back to the launcher
     * icon when a package cannot be loaded.
     */
    private static String browserPackageName = "com.android.browser";
    private static String googleEarthPackageName = "com.google.earth";
    private static String googleMarketPackageName = "com.android.vending";

    /**
     * Message what-codes posted by clear.
     */
    private static final int MSG_UPDATE_TIP = 1;
    private static final int MSG_UPDATE_PROGRESSBAR = 2;
    private static final int MSG_CLEAR_CLIPBOARD = 3;
    private static final int MSG_CLEAR_DEFBROWSER = 4;
    private static final int MSG_SELECT_EMPTY = 5;

    /**
     * Row i gets id 600 + i, so the order of the addListItem calls in init must match these ids.
     * clear compares against the literal values rather than these constants.
     */
    private static final int BROWSER_HISTORY = 600;
    private static final int GOOGLE_EARTH_SEARCH_HISTORY = 601;
    private static final int GOOGLE_PLAY_SEARCH_HISTORY = 602;
    private static final int CLIPBOARD = 603;

    /**
     * The argument 6 is passed through to TaskHandler unchanged.
     */
    private Handler handler = new TaskHandler(this, 6);


    /**
     * Static accessors give other classes access to private members without changing their
     * visibility.
     */
    public static Handler getHandler(HistoryShitClearActivity clear) {

        return clear.handler;
    }

    public static int doClear(HistoryShitClearActivity clear, Handler handler) {

        return clear.clear(handler);
    }

    public static void doFinishClear(HistoryShitClearActivity clear) {


        clear.finishClear();
    }

    public static void doPrepareClear(HistoryShitClearActivity clear) {


        clear.prepareClear();
    }

    public static void doShowTip(HistoryShitClearActivity clear, HashMap map) {

        clear.showTip(map);
    }

    public static void doUpdateProgressbar(HistoryShitClearActivity clear, int incrementProgressBy) {


        clear.updateProgressbar(incrementProgressBy);
    }

    private ArrayList<HashMap<String, Object>> listDatas;
    private SimpleAdapter listAdapter;

    /**
     * Every row starts checked and not yet cleared. The "icon" and "title" keys must match the
     * from-array in init.
     */
    private void addListItem(ArrayList<HashMap<String, Object>> listDatas, Drawable icon, int titleId) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("icon", icon);
        map.put("checked", true);
        map.put("title", getString(titleId));
        map.put("cleared", false);
        listDatas.add(map);
    }

    /**
     * h receives only the tip updates. Messages sent through this.handler are delivered to
     * this.handler, because sendMessage sets the message target to the handler it is called on.
     */
    private int clear(Handler h) {

        // The checked rows are counted first, because the progress step per row is 100 divided by
        // this count.
        int checkedCount = 0;
        for (HashMap<String, Object> map : this.listDatas) {

            if (Boolean.valueOf(map.get("checked").toString()).booleanValue()) checkedCount++;
        }
        if (checkedCount == 0) {

            // With nothing checked, no row is changed and 0 is returned.
            this.handler.sendMessage(Message.obtain(h, MSG_SELECT_EMPTY, 0));
            return 0;
        }

        int len = this.listDatas.size();
        for (int i = 0; i < len; i++) {

            HashMap map = this.listDatas.get(i);
            // Every row, checked or not, is marked cleared. Only checked rows are then unchecked
            // and processed.
            map.put("cleared", true);

            // Example: row 2 gets id 602 and goes to the third case.
            int id = i + 600;
            if (Boolean.valueOf(map.get("checked").toString()).booleanValue()) {

                // The row is unchecked before the tip message, so the list refresh in showTip
                // shows it unchecked.
                map.put("checked", false);
                h.sendMessage(Message.obtain(h, MSG_UPDATE_TIP, map));

                try {

                    switch (id) {

                        // Browser history and the clipboard are not cleared here. Their work is
                        // posted as a message for the handler to carry out.
                        case 600:{

                            this.handler.sendMessage(Message.obtain(h, MSG_CLEAR_DEFBROWSER, null));
                            break;
                        }

                        // Rows 601 and 602 are cleared directly through ContextHolder, differing
                        // only in its constructor argument.
                        case 601:{

                            ContextHolder manager = new ContextHolder(1);
                            manager.context = this.getBaseContext();
                            manager.clearSearchHistory();
                            break;
                        }

                        case 602:{

                            ContextHolder manager = new ContextHolder(2);
                            manager.context = this.getBaseContext();
                            manager.clearSearchHistory();
                            break;
                        }

                        case 603:{

                            this.handler.sendMessage(Message.obtain(h, MSG_CLEAR_CLIPBOARD, null));
                            break;
                        }

                        default:
                            break;
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                    // The row was not cleared: restore its flags and skip its progress step.
                    map.put("cleared", false);
                    map.put("checked", true);
                    continue;
                }

                // Example: with 3 checked rows, each successful row adds 100 / 3 = 33, so three
                // successes reach 99.
                this.handler.sendMessage(Message.obtain(h, MSG_UPDATE_PROGRESSBAR, (100 / checkedCount)));
            }
        }

        // This final increment of 100 is sent whether or not any row failed.
        this.handler.sendMessage(Message.obtain(h, MSG_UPDATE_PROGRESSBAR, 100));
        // The count from the start is returned, including rows whose clearing threw.
        return checkedCount;
    }

    /**
     * The tip and button switch to the finished text, the button gets listener mode 1 in place of
     * mode 0, and the progress bar is hidden.
     */
    private void finishClear() {
        ((TextView) this.findViewById(R.id.activity_history_shit_clear_tip)).setText(getString(R.string.phone_clear_finish));

        Button btn = (Button) this.findViewById(R.id.activity_history_shit_clear_onekey);
        btn.setText(R.string.phone_clear_finish);
        btn.setOnClickListener(new HistoryClearClickListener(this, 1));

        ((ProgressBar) this.findViewById(R.id.activity_history_shit_clear_progressbar)).setVisibility(View.GONE);
    }

    private Drawable getAppIcon(String packageName) {

        // Any failure to load a package's icon falls back to the launcher icon, so every row has
        // an icon.
        PackageManager pm = this.getPackageManager();
        try {

            return pm.getApplicationIcon(packageName);
        } catch (Exception e) {

            return this.getDrawable(R.drawable.ic_launcher);
        }
    }

    private void init() {

        // The four rows are added in id order: browser, the second search history, the store
        // search history, then the clipboard.
        this.listDatas = new ArrayList<HashMap<String, Object>>();
        addListItem(this.listDatas, this.getAppIcon(browserPackageName), R.string.browser_history);
        addListItem(this.listDatas, this.getAppIcon(googleEarthPackageName), R.string.gmail_search_history);
        addListItem(this.listDatas, this.getAppIcon(googleMarketPackageName), R.string.googl_market_search_history);
        addListItem(listDatas, this.getAppIcon(""), R.string.clipboard_history);

        // Only "icon" and "title" are mapped to views. The last argument is passed through to
        // MultiTypeListAdapter unchanged.
        this.listAdapter = new MultiTypeListAdapter(
                this.getBaseContext(),
                this.listDatas,
                R.layout.layout_limage_mtext_rcheckbox,
                new String[]{"icon", "title"},
                new int[]{R.id.layout_limage_mtext_rcheckbox_limage, R.id.layout_limage_mtext_rcheckbox_mttext}
                , 4
        );
        // SimpleAdapter's default ImageView binding accepts only an Integer resource id or a
        // String. The binder set here takes over for the Drawable stored under "icon".
        this.listAdapter.setViewBinder(new ImageViewBinder(0));

        ListView listView = (ListView) this.findViewById(R.id.activity_history_shit_clear_apps);
        listView.setAdapter(this.listAdapter);

        Button btn = (Button) this.findViewById(R.id.activity_history_shit_clear_onekey);
        btn.setOnClickListener(new HistoryClearClickListener(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.setCustomHeaderTitle(R.string.phone_clear_history);
        this.setCustomContentView(R.layout.activity_history_shit_clear);
        // The content view is set before super.onCreate, and init runs after it, so its
        // findViewById calls can find the views.
        super.onCreate(savedInstanceState);

        this.init();
    }

    private void prepareClear() {


    }

    /**
     * The tip reads "clearing:" plus the row title. The refresh redraws the checkbox that clear
     * has just unchecked.
     */
    private void showTip(HashMap<String, Object> map) {


        ((TextView) this.findViewById(R.id.activity_history_shit_clear_tip)).setText(getString(R.string.phone_clearing) + ":" + map.get("title").toString());

        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * The value adds to the current progress rather than replacing it. ProgressBar clamps the
     * result at its maximum.
     */
    private void updateProgressbar(int incrementProgressBy) {


        ((ProgressBar) this.findViewById(R.id.activity_history_shit_clear_progressbar)).incrementProgressBy(incrementProgressBy);
    }
}
