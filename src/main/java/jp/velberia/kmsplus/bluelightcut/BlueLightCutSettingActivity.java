/*
 * Shows the blue-light-cut settings screen. It is a CornerListView backed by a SafeBrowserAdapter
 * that holds a single BlueLightSettingItem, with row clicks routed to an ItemClickListener.
 */
package jp.velberia.kmsplus.bluelightcut;

import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.BlueLightSettingItem;
import unnamed.ItemClickListener;
import unnamed.SafeBrowserAdapter;

public class BlueLightCutSettingActivity extends BaseActivity {

    private SafeBrowserAdapter adapter1;

    // 初期化処理
    private void init() {
        adapter1 = new SafeBrowserAdapter();
        adapter1.items = new ArrayList();
        // The list has exactly one row, and its item is given the base context.
        BlueLightSettingItem item = new BlueLightSettingItem();
        item.context = getBaseContext();
        adapter1.items.add(item);

        CornerListView listView = (CornerListView) findViewById(R.id.activity_bluelight_setting_listview);
        listView.setAdapter(adapter1);

        listView.setOnItemClickListener(new ItemClickListener(this, 3));
    }

    // 画面作成時
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomContentView(R.layout.activity_bluelightcut_setting);
        setCustomHeaderTitle(getString(R.string.setting));
        super.onCreate(savedInstanceState);
        // init runs last, after super.onCreate, and looks up the list view inside the layout
        // passed to setCustomContentView.
        init();
    }
}
