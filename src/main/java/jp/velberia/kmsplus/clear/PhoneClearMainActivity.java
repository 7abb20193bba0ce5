/*
 * Shows the menu of phone-clearing features, where each row opens its own screen through the
 * Intent stored in the row. The rows are built once in init, and which rows appear depends on the
 * platform version and on FeatureFlags. Code outside the class calls applyItemUpdate and
 * applyItemProgress, usually through the shared static handler, to change a row's detail text or
 * progress; on API 24 and later both calls do nothing.
 */
package jp.velberia.kmsplus.clear;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ActivityHelper;
import unnamed.ActivityStats;
import unnamed.AppMessageHandler;
import unnamed.ClearThread;
import unnamed.FeatureFlags;
import unnamed.ItemClickListener;
import unnamed.MultiTypeListAdapter;
import unnamed.ProgressInfo;

public class PhoneClearMainActivity extends BaseActivity {
	/**
	 * Public "what" codes for messages sent to the static handler.
	 */
	public static final  int  MSG_UPDATE_ITEM = 1;
	public static final int MSG_UPDATE_ITEM_PROGRESS = 2;
	public static final  int  MSG_CLEAR_CLIPBOARD = 3;
	public static final  int  MSG_CLEAR_DEFBROWSER = 4;
	private SimpleAdapter adapter;

	private ClearThread clearThread;

	/**
	 * Static, so one handler is shared by all instances of this screen.
	 */
	private static final Handler handler = new AppMessageHandler(12);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setCustomHeaderTitle(R.string.title_activity_phone_clear_main);
		setCustomContentView(R.layout.activity_phone_clear_main);


		super.onCreate(savedInstanceState);

		init();

		ActivityStats.trackActivity(getBaseContext(), getClass().getSimpleName());

		ActivityHelper.onActivityOpened(this, 10);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// Add ListItem
	private void addListItem(ArrayList<HashMap<String, Object>> listDatas, int icon, int title, int detail, Intent intent) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		// Every row starts with a ProgressInfo(0, 0), so the "progress" key is never missing
		// before any update arrives.
		item.put("progress", new ProgressInfo(0, 0));
		item.put("icon", icon);
		item.put("title", getString(title));
		item.put("detail", getString(detail));
		item.put("right", R.drawable.arrow_right);
		// Kept in the row map under "intent", which is where a click on the row can find its
		// target screen.
		item.put("intent", intent);
		listDatas.add(item);
	}

	private void init() {
		ArrayList<HashMap<String, Object>> listDatas = new ArrayList<HashMap<String, Object>>();


		// With limited features on, the memory row needs both flag 310 and API below 24; without
		// the limit it needs only API below 24.
		if (FeatureFlags.isLimited()) {
			if (FeatureFlags.isEnabled(310) && Build.VERSION.SDK_INT < 24) {
				addListItem(listDatas, R.drawable.clean_cache_icon_pressed, R.string.phone_clear_memory, R.string.phone_clear_memory_explain,
					    new Intent(getBaseContext(), MemoryClearActivity.class));
			}
		} else if (Build.VERSION.SDK_INT < 24) {
			addListItem(listDatas, R.drawable.clean_cache_icon_pressed, R.string.phone_clear_memory, R.string.phone_clear_memory_explain,
				    new Intent(getBaseContext(), MemoryClearActivity.class));
		}
		// Row positions depend on the branch above: on API 23 the rows are memory 0, big file 1
		// and download 2; on API 24 and later, big file moves to 0 and download to 1.
		addListItem(listDatas, R.drawable.clean_sdcard_icon_pressed, R.string.clear_big_file, R.string.phone_clear_bigfile_explain,
			    new Intent(getBaseContext(), BigFileClearActivity.class));
		addListItem(listDatas, R.drawable.clean_history_icon_pressed, R.string.clear_download_file, R.string.phone_clear_downloadfile_explain,
			    new Intent(getBaseContext(), DownloadFileClearActivity.class));


		// The four keys map in order to the four view ids, so "right" fills the arrow image at the
		// right of each row.
		adapter = new MultiTypeListAdapter(getBaseContext(), listDatas,
				R.layout.layout_li_mtt_mbt_ri,
				new String[]{"icon", "title", "detail", "right"},
				new int[]{R.id.layout_li_mtt_mbt_ri_limage,
						R.id.layout_li_mtt_mbt_ri_mttext,
						R.id.layout_li_mtt_mbt_ri_mbtext,
						R.id.layout_li_mtt_mbt_ri_rimage}, 6);

		ListView listview = (ListView) findViewById(R.id.activity_phone_clear_main_listview);
		listview.setAdapter(adapter);
		listview.setSelector(R.drawable.list_corner_shape);
		listview.setOnItemClickListener(new ItemClickListener(this, 10));

	}



	/**
	 * "item" must be an Integer row position within the adapter's count; the row map is changed in
	 * place and then redrawn.
	 */
	private void updateItem(HashMap<String, Object> item) {
		if (Build.VERSION.SDK_INT < 24) {
		    int position = (Integer) item.get("item");

			HashMap li_item = (HashMap) adapter.getItem(position);
		    li_item.put("detail", (String) item.get("detail"));

		    adapter.notifyDataSetChanged();
		}
	}

	private void updateItemProgress(HashMap<String, Object> item) {
		// The same API check as in updateItem, so progress updates are ignored on the versions
		// where the memory row is never added.
		if (Build.VERSION.SDK_INT < 24) {
		    int position = (Integer) item.get("item");
		    int maxProgress = (Integer) item.get("maxProgress");
		    int curProgress = (Integer) item.get("curProgress");

			HashMap li_item = (HashMap) adapter.getItem(position);

		    // A new ProgressInfo replaces the old one rather than changing it, so the adapter sees
		    // a fresh object for the row.
		    ProgressInfo progress = new ProgressInfo(maxProgress, curProgress);
		    li_item.put("progress", progress);

		    adapter.notifyDataSetChanged();
		}
	}

	private void prepareClear() {
	}

	private void finishClear() {
	}

	public static void applyItemUpdate(PhoneClearMainActivity activity, HashMap obj) {
		activity.updateItem(obj);
	}

	public static void applyItemProgress(PhoneClearMainActivity activity, HashMap obj) {
		activity.updateItemProgress(obj);
	}

}
