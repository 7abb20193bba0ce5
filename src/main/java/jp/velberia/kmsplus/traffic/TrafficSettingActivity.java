/*
 * Settings screen for traffic monitoring, built from two rounded lists. The first list holds
 * setting items 3 and 4 plus rows that clear mobile and Wi-Fi traffic. The second list holds
 * setting items 2, 1 and 0. Each list gets its own ItemClickHandler code, and three edit listeners
 * built with indices 0 to 2 are kept as fields.
 */
package jp.velberia.kmsplus.traffic;

import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.IndexedValueListener;
import unnamed.ItemClickHandler;
import unnamed.SettingItemAdapter;
import unnamed.TrafficClearItem;
import unnamed.TrafficEditListener;
import unnamed.TrafficSettingItem;

public class TrafficSettingActivity extends BaseActivity {

	private SettingItemAdapter adapter1;
	private SettingItemAdapter adapter2;
	private SettingItemAdapter adapter3;
	
	/**
	 * Apart from the label, these strings are the only thing that tells the two clear rows apart.
	 */
	private final String ITEM_TYPE_MOBILE_CLEAR = "MOBILE_CLEAR";
	private final String ITEM_TYPE_WIFI_CLEAR = "WIFI_CLEAR";
	private final String TAG = "TrafficSettingActivity";
	
	/**
	 * The index given to TrafficEditListener is the only thing distinguishing the three edit
	 * listeners. The static getter hands this instance to outside code.
	 */
	private IndexedValueListener editTrafficListener = new TrafficEditListener(this, 0);
	public static IndexedValueListener getEditTrafficListener(TrafficSettingActivity activity) {
		return activity.editTrafficListener;
	}
	
	private IndexedValueListener editBaseTrafficListener = new TrafficEditListener(this, 1);
	public static IndexedValueListener getEditBaseTrafficListener(TrafficSettingActivity activity) {
		return activity.editBaseTrafficListener;
	}
	
	private final IndexedValueListener editDayLimitTrafficListener = new TrafficEditListener(this, 2);
	
	private void initListView() {
		adapter1 = new SettingItemAdapter();
		adapter1.addItem(new TrafficSettingItem(this, this.getBaseContext(), 3));
		adapter1.addItem(new TrafficSettingItem(this, this.getBaseContext(), 4));
		adapter1.addItem(new TrafficClearItem(this, this.getBaseContext(), R.string.traffic_mobile_taffilc_clear, ITEM_TYPE_MOBILE_CLEAR));
		adapter1.addItem(new TrafficClearItem(this, this.getBaseContext(), R.string.traffic_wifi_taffilc_clear, ITEM_TYPE_WIFI_CLEAR));
		CornerListView listView = (CornerListView)this.findViewById(R.id.listview1);
		listView.setAdapter(adapter1);
		// 13 and 14 are the handler codes for the first and second list.
		listView.setOnItemClickListener(new ItemClickHandler(13));    


		adapter2 = new SettingItemAdapter();
		adapter2.addItem(new TrafficSettingItem(this, this.getBaseContext(), 2));
	    // Rows appear in insertion order, so this list shows items 2, 1 and 0 from top to bottom.
	    adapter2.addItem(new TrafficSettingItem(this, this.getBaseContext(), 1));
	    adapter2.addItem(new TrafficSettingItem(this, this.getBaseContext(), 0));
	    listView = (CornerListView)this.findViewById(R.id.listview2);
	    listView.setAdapter(adapter2);
	    listView.setOnItemClickListener(new ItemClickHandler(14));    
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
		this.setCustomHeaderTitle(R.string.traffic_setting);
		// The layout must contain listview1 and listview2, and initListView runs after
		// super.onCreate to look them up.
		this.setCustomContentView(R.layout.activity_anti_scan_setting);  
        super.onCreate(savedInstanceState);
        initListView();
    }
}
