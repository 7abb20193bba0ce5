/*
 * Shows installed apps ranked by traffic, either for today or for the month, and the mode is
 * switched through a dropdown popup under the header tip. onCreate builds the list adapter and the
 * tip. onStart launches an UpdateListViewTask when none exists, and onStop flags that task as
 * stopped and drops it. updateRankList turns incoming rank data into row maps by rewriting the
 * adapter's backing list in place. The static accessors expose the private fields and methods to
 * outside helper classes.
 */
package jp.velberia.kmsplus.traffic;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.BackgroundSwitchListener;
import unnamed.ClickDispatcher3;
import unnamed.LocationRecord;
import unnamed.PopMenuDismissListener;
import unnamed.RankComparator;
import unnamed.TrafficItemClickListener;
import unnamed.TrafficRankViewBinder;
import unnamed.UpdateListViewTask;

public class TrafficRankListActivity extends BaseActivity {

	private ArrayList<HashMap<String, Object>> mRankListData;
	private SimpleAdapter mAdapter;
	
	/**
	 * Display modes. showConent holds the current mode and starts at SHOW_TODAY, which matches the
	 * label set in initTipShow. SHOW_LAST_MONTH has no branch in updateRankList, so it would leave
	 * traffic at 0.0 and the tip label unchanged.
	 */
	private static int SHOW_TODAY = 1;
	private static int SHOW_MONTH = 2;
	private static int SHOW_LAST_MONTH = 3;
	private int showConent = SHOW_TODAY;
	private PopupWindow popMenu;
	private UpdateListViewTask updateListViewTask;
	private final String TAG = "TrafficRankListActivity";
	
	private View.OnTouchListener backgroudSwitchListener = new BackgroundSwitchListener();

	// Accessors used by the listeners and the update task of this screen
	public static PopupWindow getPopMenu(TrafficRankListActivity activity) {
		return activity.popMenu;
	}

	public static int getShowConent(TrafficRankListActivity activity) {
		return activity.showConent;
	}

	public static UpdateListViewTask getUpdateListViewTask(TrafficRankListActivity activity) {
		return activity.updateListViewTask;
	}

	public static void setShowConent(TrafficRankListActivity activity, int showConent) {
		activity.showConent = showConent;
	}

	public static void setUpdateListViewTask(TrafficRankListActivity activity, UpdateListViewTask updateListViewTask) {
		activity.updateListViewTask = updateListViewTask;
	}
	
	/**
	 * Values above 1024 are divided by 1024 and given the suffix "M": 2048 gives "2.00M", while
	 * exactly 1024 stays "1024.00KB". Locale.US keeps '.' as the decimal separator.
	 */
	private String formatTraffic(double trafic) {
    	if (trafic > 1024) {
    		return String.format(Locale.US, "%.2fM", trafic / 1024);
    	} else {
    		return String.format(Locale.US, "%.2fKB", trafic);
    	}
    }

	public static String getFormattedTraffic(TrafficRankListActivity activity, double trafic) {
		return activity.formatTraffic(trafic);
	}

	public static void openPopMenu(TrafficRankListActivity activity, View v) {
		activity.initPopMenu(v);
	}

	public static void refreshRankList(TrafficRankListActivity activity, HashMap rankData) {
		activity.updateRankList(rankData);
	}
	
	/**
	 * Each call inflates a new PopupWindow and replaces popMenu. The "flag" entry holds the mode
	 * for each item; only "name" is bound to the row text.
	 */
	private void initPopMenu(View v) {
		List<HashMap<String, Object>> popData = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("name", getString(R.string.today));
		item.put("flag", SHOW_TODAY);
		popData.add(item);
		
		item = new HashMap<String, Object>();
		item.put("name", getString(R.string.month));
		item.put("flag", SHOW_MONTH);
		popData.add(item);
		
		SimpleAdapter adapter = new SimpleAdapter(this, popData, R.layout.layout_text,
                new String[] {"name"}, new int[] {R.id.layout_text});
		
		View popwinView = getLayoutInflater().inflate(R.layout.layout_popmenu, null);
        ListView listView = (ListView) popwinView.findViewById(R.id.layout_popmenu_listview);
        listView.setAdapter(adapter);
        // The popup is as wide as its anchor view and as tall as its content. The background
        // drawable together with outside-touchable lets a touch outside the popup close it.
        popMenu = new PopupWindow(popwinView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background)));
        popMenu.setFocusable(true);
        popMenu.setTouchable(true);
        popMenu.setOutsideTouchable(true);
        popMenu.showAsDropDown(v);
        
        listView.setOnItemClickListener(new TrafficItemClickListener(this, 1));
        popMenu.setOnDismissListener(new PopMenuDismissListener(this, 1));
	}
	
	private void initRankList() {
		// mRankListData is the adapter's backing list. updateRankList clears and refills this same
		// object, so it must not be replaced after the adapter is built.
		mRankListData = new ArrayList<HashMap<String, Object>>();
		mAdapter = new SimpleAdapter(this.getBaseContext(), mRankListData, 
				R.layout.layout_limage_mtext_rtext, 
				new String[]{"appIcon", "appName", "3gtraffic"}, 
				new int[]{R.id.layout_limage_mtext_rtext_limage, R.id.layout_limage_mtext_rtext_mtext, R.id.layout_limage_mtext_rtext_rtext});
		// The binder receives each bound value: a Drawable icon, the app name and a Double traffic
		// figure.
		mAdapter.setViewBinder(new TrafficRankViewBinder(this));
		ListView rankList = (ListView) findViewById(R.id.traffic_ranklist_listview);
		rankList.setAdapter(mAdapter);
		rankList.setSelector(R.drawable.list_corner_shape);
		rankList.setOnItemClickListener(new TrafficItemClickListener(this, 0));
	}
	
	private void initTipShow() {
		View tipShow = findViewById(R.id.traffic_ranklist_tipshow);
		TextView text = (TextView) tipShow.findViewById(R.id.layout_ltext_rimage_ltext);
		text.setText(getString(R.string.today));
		( (ImageView) tipShow.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(R.drawable.navigation_expand);
		tipShow.setOnTouchListener(backgroudSwitchListener);
		tipShow.setOnClickListener(new ClickDispatcher3(this, 7));
	}
	
	private void updateRankList(HashMap<String, LocationRecord> rankData) {		 
		TextView progressText = (TextView) findViewById(R.id.traffic_ranklist_load_pregress);
		// Null or empty data shows the no-ranking message and returns without clearing, so rows
		// from an earlier load stay visible.
		if (rankData == null || rankData.isEmpty()) {
			progressText.setText(R.string.no_traffic_ranklist);
			progressText.setVisibility(View.VISIBLE);
			return;
		}  else {
			progressText.setVisibility(View.GONE);
		}
		
		TextView tipShow = (TextView) findViewById(R.id.traffic_ranklist_tipshow).findViewById(R.id.layout_ltext_rimage_ltext);
		if (showConent == SHOW_TODAY) {
			tipShow.setText(getString(R.string.today));
		} else if (showConent == SHOW_MONTH) {
			tipShow.setText(getString(R.string.month));
		}
		
		PackageManager pm = getPackageManager();
		mRankListData.clear();
		// HashMap iteration order is arbitrary; the sort after the loop sets the final order.
		for (String key : rankData.keySet()) {
			LocationRecord rec = rankData.get(key);
			Drawable appIcon = getDrawable(R.drawable.appmgr_installed);
			String packageName = "";
			try {
				// rec.title is treated as a package name, and a package that is not installed
				// throws NameNotFoundException.
				appIcon = pm.getApplicationIcon(rec.title);
				packageName = rec.title;
			} catch (PackageManager.NameNotFoundException e) {
				// keep the default icon and an empty package name
			}
			
			Double traffic = 0.0;
			// latitude carries today's traffic and longitude the month's; the current mode picks
			// which one is shown.
			if (showConent == SHOW_TODAY) {
				traffic = rec.latitude;
			} else if (showConent == SHOW_MONTH) {
				traffic = rec.longitude;
			}
			
			HashMap<String, Object> record = new HashMap<String, Object>();
			record.put("appIcon", appIcon);
			record.put("appName", rec.summary);
			// packageName stays in the row map even though no view is bound to it.
			record.put("packageName", packageName);
			record.put("3gtraffic", traffic);
			mRankListData.add(record);
		}
		// Sorting happens only after every row is built, and then the adapter is told to redraw.
		Collections.sort(mRankListData, new RankComparator(24));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setCustomHeaderTitle(R.string.traffic_defense_app_ranklist);
		this.setCustomContentView(R.layout.activity_traffic_ranklist);
		// The init methods run after super.onCreate and look up views from the layout passed to
		// setCustomContentView.
		super.onCreate(savedInstanceState);
		
		initRankList();
		initTipShow();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The null check keeps a second task from starting while one exists. onStop resets the
		// field, so each return to the screen reloads the data.
		if (updateListViewTask == null) {
			updateListViewTask = new UpdateListViewTask(this, this);
			updateListViewTask.execute();	
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (updateListViewTask != null) {
			// stopped is set before the reference is dropped, so the running task can see that it
			// was abandoned.
			updateListViewTask.stopped = true;
			updateListViewTask = null;
		}
	}
}
