/*
 * Builds the block settings screen from up to four `CornerListView` sections of setting items. All
 * sections share one item-click handler. The second section is filled only when feature 300 is
 * available and is hidden otherwise. A result with request code 1 makes `update` refresh the
 * summaries of sections one to three. `updateItems` and the static handler give outside code a way
 * to trigger the same refresh.
 */
package jp.velberia.kmsplus.block;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.AppMessageHandler;
import unnamed.BlockSettingItem;
import unnamed.FeatureFlags;
import unnamed.ItemBase;
import unnamed.ItemClickHandler;
import unnamed.PermissionListAdapter;
import unnamed.PhoneBlockSetItem;
import unnamed.PhoneBlockSettingItem;

public class PhoneBlockSetActivity extends BaseActivity {
	private static final int MSG_UPDATE_LISTVIEW_ITEM = 1;

	/**
	 * Each list backs one adapter. `update` walks `items1` to `items3` but never `items4`.
	 */
	private List<ItemBase> items1, items2, items3, items4;
	/**
	 * One handler with code 8 serves every list, so it must tell the lists apart itself.
	 */
	private AdapterView.OnItemClickListener listviewItemClick = new ItemClickHandler(8);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.phone_block_set);
		setCustomContentView(R.layout.layout_phone_block_set);
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		CornerListView listview1 = (CornerListView) findViewById(R.id.listview1);
		CornerListView listview2 = (CornerListView) findViewById(R.id.listview2);
		CornerListView listview3 = (CornerListView) findViewById(R.id.listview3);
		CornerListView listview4 = (CornerListView) findViewById(R.id.listview4);

		items1 = new ArrayList<ItemBase>();
		// `BlockSettingItem` receives its context through a field after construction, so it is set
		// before the item is added.
		BlockSettingItem ruleTitle = new BlockSettingItem(1);
		ruleTitle.context = getBaseContext();
		items1.add(ruleTitle);
		BlockSettingItem smsBlock = new BlockSettingItem(2);
		smsBlock.context = getBaseContext();
		items1.add(smsBlock);
		items1.add(new PhoneBlockSetItem(this, this, 1));
		BlockSettingItem detectTitle = new BlockSettingItem(0);
		detectTitle.context = getBaseContext();
		items1.add(detectTitle);
		items1.add(new PhoneBlockSettingItem(this, getBaseContext(), 1));
		// The restricted edition leaves out the setting item built with 0.
		if (!FeatureFlags.isRestrictedEdition()) {
			items1.add(new PhoneBlockSettingItem(this, getBaseContext(), 0));
		}

		items3 = new ArrayList<ItemBase>();
		items3.add(new PhoneBlockSettingItem(this, getBaseContext(), 2));
		items3.add(new PhoneBlockSetItem(this, this, 5));

		items4 = new ArrayList<ItemBase>();
		// When feature 300 is available, item 4 is placed above item 3 in the last section.
		if (FeatureFlags.isFeatureAvailable(300)) {
			items4.add(new PhoneBlockSetItem(this, this, 4));
		}
		items4.add(new PhoneBlockSetItem(this, this, 3));

		PermissionListAdapter la1 = new PermissionListAdapter(items1, 0);
		PermissionListAdapter la3 = new PermissionListAdapter(items3, 0);
		PermissionListAdapter la4 = new PermissionListAdapter(items4, 0);

		listview1.setAdapter(la1);
		listview1.setOnItemClickListener(listviewItemClick);
		// `refreshLayout` is called after `setAdapter` for each list, once the items are known.
		listview1.refreshLayout();

		listview3.setAdapter(la3);
		listview3.setOnItemClickListener(listviewItemClick);
		listview3.refreshLayout();

		listview4.setAdapter(la4);
		listview4.refreshLayout();
		listview4.setOnItemClickListener(listviewItemClick);

		// `items2` is created before the feature check. It stays an empty list when the feature is
		// off, so the loop in `update` never sees null.
		items2 = new ArrayList<ItemBase>();
		if (FeatureFlags.isFeatureAvailable(300)) {
			items2.add(new PhoneBlockSetItem(this, this, 0));
			items2.add(new PhoneBlockSetItem(this, this, 2));
			PermissionListAdapter la2 = new PermissionListAdapter(items2, 0);
			listview2.setAdapter(la2);
			listview2.setOnItemClickListener(listviewItemClick);
			listview2.refreshLayout();
		} else {
			// With feature 300 off, this list gets no adapter or listener and is removed from the
			// layout.
			listview2.setVisibility(View.GONE);
		}
	}

	private void update() {
		for (ItemBase item : items1) {
			// Each item recomputes its own summary text.
			item.refreshSummary();
		}
		for (ItemBase item : items2) {
			item.refreshSummary();
		}
		for (ItemBase item : items3) {
			item.refreshSummary();
		}
	}

	/**
	 * A static field, so a single handler is shared by every instance and exists from class load.
	 * It is exposed through `getHandler`.
	 */
	private static Handler handler = new AppMessageHandler(10);

	public static Handler getHandler() {
		return handler;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 refreshes the summaries. Other codes go straight to the superclass.
		switch (requestCode) {
		case 1:
			update();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void updateItems(PhoneBlockSetActivity activity) {
		activity.update();
	}
}
