/*
 * Builds the app log settings screen as one list of four item objects shown in a CornerListView
 * inside the BaseActivity frame, with every tap routed to a single shared ItemClickHandler.
 */
package jp.velberia.kmsplus;

import android.os.Bundle;
import android.widget.AdapterView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import unnamed.AppLogSettingItem;
import unnamed.DetectTimesCounter;
import unnamed.ItemClickHandler;
import unnamed.ItemListAdapter2;

public class AppLogSetActivity extends BaseActivity {
    ItemListAdapter2 adapter;
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.app_log_title);
        setCustomContentView(R.layout.activity_app_log_set);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ItemListAdapter2 itemListAdapter2 = new ItemListAdapter2();
        itemListAdapter2.items = new ArrayList();
        ItemListAdapter2 adapter2 = itemListAdapter2;
        this.adapter = itemListAdapter2;
        // The order of the adds is the display order; the two AppLogSettingItem rows differ only
        // in their last argument, 1 and 2.
        itemListAdapter2.items.add(new AppLogSwitchItem(this, getBaseContext()));
        adapter2 = this.adapter;
        adapter2.items.add(new DetectTimesCounter(this, getApplicationContext()));
        adapter2 = this.adapter;
        adapter2.items.add(new AppLogSettingItem(this, getBaseContext(), 1));
        adapter2 = this.adapter;
        adapter2.items.add(new AppLogSettingItem(this, getBaseContext(), 2));
        initListView(R.id.app_log_set_listview1, this.adapter);
    }

    private void initListView(int id, ItemListAdapter2 adapter2) {
        CornerListView listview = (CornerListView) findViewById(id);
        listview.setAdapter(adapter2);
        // Called only after setAdapter, once the adapter is attached to the list.
        listview.onAdapterSet();
        listview.setOnItemClickListener(this.itemClickListener);
    }
}
