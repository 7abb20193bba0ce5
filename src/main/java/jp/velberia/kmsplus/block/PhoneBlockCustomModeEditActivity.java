/*
 * Builds the list of custom blocking rules the user can edit: blacklist, whitelist, contacts' SMS
 * and calls, and unknown SMS and calls. Each row pairs a label from the custom_block_mode array
 * with a block or allow caption and one of the mode codes. When flag 300 is off, the two SMS rows
 * are dropped. The static getters expose the row list and the requested type to code outside the
 * activity.
 */
package jp.velberia.kmsplus.block;

import android.os.Bundle;
import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.BlockItem;
import unnamed.CustomModeListAdapter;
import unnamed.FeatureFlags;
import unnamed.ItemClickHandler;

public class PhoneBlockCustomModeEditActivity extends BaseActivity {
	/**
	 * These codes are handed to each BlockItem and match the index of the label taken from
	 * custom_block_mode; for example, CUSTOM_MODE_UNKNOWN_CALL uses array[5].
	 */
	private static final int CUSTOM_MODE_BLACKLIST = 0;
	private static final int CUSTOM_MODE_WHITELIST = 1;
	private static final int CUSTOM_MODE_CONSTACT_SMS = 2;
	private static final int CUSTOM_MODE_CONSTACT_CALL = 3;
	private static final int CUSTOM_MODE_UNKNOWN_SMS = 4;
	private static final int CUSTOM_MODE_UNKNOWN_CALL = 5;
	private CustomModeListAdapter adapter;
	private List<BlockItem> listDatas;
	private int type;

	public static List getListDatas(PhoneBlockCustomModeEditActivity activity) {
		return activity.listDatas;
	}

	public static int getType(PhoneBlockCustomModeEditActivity activity) {
		return activity.type;
	}

	private void init() {
		String[] array = this.getResources().getStringArray(R.array.custom_block_mode);
		this.listDatas = new ArrayList<BlockItem>();
		// Only the whitelist row gets the allow caption; every other row uses block.
		this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[0], R.string.block, CUSTOM_MODE_BLACKLIST));
		this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[1], R.string.allow, CUSTOM_MODE_WHITELIST));
		// With the flag off, array[2] and array[4] are skipped, so the list has four rows instead
		// of six, and the row codes are no longer contiguous positions.
		boolean b = FeatureFlags.isEnabled(300);
		if (b) {
			this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[2], R.string.block, CUSTOM_MODE_CONSTACT_SMS));
			this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[3], R.string.block, CUSTOM_MODE_CONSTACT_CALL));
			this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[4], R.string.block, CUSTOM_MODE_UNKNOWN_SMS));
		} else {
			this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[3], R.string.block, CUSTOM_MODE_CONSTACT_CALL));
		}
		this.listDatas.add(new BlockItem(this, this.getBaseContext(), array[5], R.string.block, CUSTOM_MODE_UNKNOWN_CALL));
		this.adapter = new CustomModeListAdapter(this);
		final ListView listView = findViewById(R.id.phone_block_custom_mode_listview);
		listView.setAdapter(this.adapter);
		listView.setSelector(R.drawable.list_corner_shape);
		listView.setOnItemClickListener(new ItemClickHandler(7));
		// type falls back to 1 when the intent has no "type" extra. It is read last, after the
		// list, adapter and click handler are in place.
		this.type = this.getIntent().getIntExtra("type", 1);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Title and layout are handed to the base class before super.onCreate; init runs only
		// after the base setup.
		this.setCustomHeaderTitle(R.string.phone_block_custom_mode);
		this.setCustomContentView(R.layout.activity_phone_block_custom_mode_edit);
		super.onCreate(savedInstanceState);
		this.init();
	}
}
