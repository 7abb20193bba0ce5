/*
 * Scans for running apps, lists them, and stops the background processes of the ones the user has
 * checked, showing progress and memory totals as it goes. onCreate builds the list and starts a
 * MemoryScanTask with the shared static handler. Outside code drives the screen through the public
 * static methods: runScanStart, then addItemTo for each app found, setBackgroundCount and
 * setUsedTotalMem, and finally runScanFinish. The button that appears when the scan ends leads
 * into clearMemory, which stops checked entries one by one and shows a summary. listDatas is the
 * list the adapter renders, so every change to it is followed by notifyDataSetChanged.
 */
package jp.velberia.kmsplus.clear;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ActionClickListener;
import unnamed.ActivityStats;
import unnamed.AppMessageHandler;
import unnamed.ImageViewBinder;
import unnamed.MemoryScanTask;
import unnamed.MemoryToastHelper;
import unnamed.MultiTypeListAdapter;
import unnamed.RankComparator;

public class MemoryClearActivity extends BaseActivity {
	/**
	 * Message "what" codes; MSG_UPDATE_PROGRESS tags the progress messages built in
	 * sendUpdateProgressMsg.
	 */
	private static final int MSG_UPDATE_LISTVIEW = 1;
	private static final int MSG_UPDATE_PROGRESS = 2;

	/**
	 * Set to true on pause and read from outside through isStop; nothing shown sets it back to
	 * false.
	 */
	private boolean bStop = false;
	private final String TAG = "MemoryClearActivity";

	/**
	 * Used memory in MB, as shown with "%.2f MB" in notifyScanFinish; clearMemory subtracts the
	 * megabytes it frees.
	 */
	private float usedTotalMem;
	private int backgroundCount;
	private List<HashMap<String, Object>> listDatas;
	private SimpleAdapter listAdapter;
	private MemoryScanTask scanThread;


	/**
	 * Static, so one handler is shared by every instance; each progress message therefore carries
	 * its activity under the "activity" key.
	 */
	private static final Handler msghandler = new AppMessageHandler(8);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.phone_clear_memory);
		setCustomContentView(R.layout.activity_memory_clear);

		super.onCreate(savedInstanceState);

		// init looks up views by id, so it runs after the content view is set and super.onCreate
		// has returned.
		init();
		ActivityStats.trackActivity(getBaseContext(), getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		bStop = true;
	}

	// Add ListItem
	private void addListItem(HashMap< String, Object> li_info) {
		String title = (String) li_info.get("title");
		TextView tipInfo = (TextView) findViewById(R.id.activity_memory_clear_tip);
		tipInfo.setText(getString(R.string.anti_scan_starting) + ":" + title);

		// Index 0 puts each newly found app at the top, so the list reads newest first until the
		// sort in notifyScanFinish.
		listDatas.add(0, li_info);// add to the top
		listAdapter.notifyDataSetChanged();
	}

	// Delete ListItem
	private void deleteListItem(HashMap< String, Object> li_info) {
		String title = (String) li_info.get("title");
		TextView tipInfo = (TextView) findViewById(R.id.activity_memory_clear_tip);
		tipInfo.setText(getString(R.string.anti_scan_starting) + ":" + title);

		// Removal is by equals on the map, so the same HashMap instance that was added is expected
		// here.
		listDatas.remove(li_info);
		listAdapter.notifyDataSetChanged();
	}

	private void init() {
		Log.d(TAG, "init");

		listDatas = new ArrayList();
		listAdapter = new MultiTypeListAdapter(getBaseContext(), listDatas,
				R.layout.layout_li_mtt_mbt_rcheckbox, new String[] { "icon",
						"title", "detail" }, new int[] {
						R.id.layout_li_mtt_mbt_rcheckbox_limage,
						R.id.layout_li_mtt_mbt_rcheckbox_mttext,
						R.id.layout_li_mtt_mbt_rcheckbox_mbtext }, 5);
		listAdapter.setViewBinder(new ImageViewBinder(0));

		ListView listview = (ListView) findViewById(R.id.activity_memory_clear_apps);
		listview.setAdapter(listAdapter);
		listview.setSelector(R.drawable.list_corner_shape);

		scanThread = new MemoryScanTask(this, getBaseContext(), msghandler);
		scanThread.execute();


	}

	// Send Progress msg
	private void sendUpdateProgressMsg(Handler msghandler, int total,
			int progress) {
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("total", total);
		value.put("progress", progress);
		value.put("activity", this);
		// Message.obtain sets the handler as the target, so sendMessage delivers the map to that
		// handler's handleMessage.
		Message msg = Message.obtain(msghandler, MSG_UPDATE_PROGRESS, value);
		msghandler.sendMessage(msg);
	}

	// Clear Memory
	private void clearMemory() {
		prepareProgress();

		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);

		// total comes from the adapter's count, and the loop below indexes the copy with it, so
		// the two must hold the same number of items.
		int total = listAdapter.getCount();
		// Copied because deleteListItem removes from listDatas while the loop is still running;
		// iterating the live list would shift the indexes.
		ArrayList<HashMap<String, Object>> clearList = new ArrayList(listDatas);

		long deletSize = 0;
		float clearTotalMem = 0;
		int clearCount = 0;

		for (int i = 0; i < total; i++) {
			HashMap<String, Object> li_info = clearList.get(i);
			Boolean flag = (Boolean) li_info.get("checked");
			// Unboxes "checked", so every item needs a non-null Boolean under that key or this
			// throws a NullPointerException.
			if (flag == true) {
				String packageName = (String) li_info.get("packagename");
				try {
					am.killBackgroundProcesses(packageName);
					// The totals and clearCount grow only if killBackgroundProcesses returns
					// normally; if it throws, the item stays and its size is not counted.
					clearTotalMem += (Long) li_info.get("memsize");
					deletSize += (Long) li_info.get("memsize");
					deleteListItem(li_info);
					clearCount++;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Progress is sent for checked items only, with the loop index as the position, so
				// the bar can jump past unchecked rows.
				sendUpdateProgressMsg(msghandler, total, i);
			}
		}

		// deletSize
		MemoryToastHelper.showReleasedMemory(this, deletSize * 1024);

		// Memory Size
		clearTotalMem = clearTotalMem / 1024;

		// Background Process Count & Memory Size
		backgroundCount = backgroundCount - clearCount;
		usedTotalMem = usedTotalMem - clearTotalMem;

		notifyClearFinish(clearCount, clearTotalMem);

		stopProgress();
	}

	private void notifyScanFinish() {
		// Update TipInfo
		String strTip = String.format("%s:%d %s:%.2f MB", getString(R.string.background_process_num), backgroundCount,
				getString(R.string.used_mem_size), usedTotalMem);
		TextView tipInfo = (TextView) findViewById(R.id.activity_memory_clear_tip);
		tipInfo.setText(strTip);

		if (listDatas.isEmpty() == false) {

			// Sorted only after the scan, so addListItem's newest-first order holds while the scan
			// is still running.
			Collections.sort(listDatas, new RankComparator(18));
		}

		listAdapter.notifyDataSetChanged();

		// Update Button
		Button button = (Button) findViewById(R.id.activity_memory_clear_onekey);
		button.setText(R.string.phone_clear_onekey);
		// The clear button gets a listener only once the scan ends; notifyScanStart sets it to
		// null, so taps during a scan do nothing.
		button.setOnClickListener(new ActionClickListener(this, 0));

		stopProgress();
	}

	private void notifyScanStart() {
			findViewById(R.id.activity_memory_clear).setVisibility(View.VISIBLE);
			Button button = (Button) findViewById(R.id.activity_memory_clear_onekey);
			button.setText(R.string.phone_clear_scanning);
			button.setOnClickListener(null);

			prepareProgress();
			// Empties the list so results from a previous scan don't mix with the new one.
			listDatas.clear();
	}

	private void prepareProgress() {
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_memory_clear_progressbar);
		// A max of 0 shows an empty bar until updateProgress sets the real total.
		progressBar.setMax(0);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void stopProgress() {
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_memory_clear_progressbar);
		progressBar.setVisibility(View.GONE);
	}

	private void updateProgress(HashMap<String, Object> progress) {
		int total = (Integer) progress.get("total");
		int curProgress = (Integer) progress.get("progress");

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_memory_clear_progressbar);
		progressBar.setMax(total);
		progressBar.setProgress(curProgress);
	}

	private void notifyClearFinish(int deleteProcessCount, float releaseMemSize) {
		String strTip = String.format("%s:%d %s:%.2f MB", getString(R.string.delete_background_process),
				deleteProcessCount, getString(R.string.release_memory), releaseMemSize);
		TextView tipInfo = (TextView) findViewById(R.id.activity_memory_clear_tip);
		tipInfo.setText(strTip);

		Button button = (Button) findViewById(R.id.activity_memory_clear_onekey);
		button.setText(R.string.phone_clear_finish);
		button.setOnClickListener(new ActionClickListener(this, 1));

		// The list is emptied even if some processes failed to stop, so the screen always ends up
		// blank after a clear.
		listDatas.clear();
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * These static methods let code outside the class reach private state and methods; each one
	 * only forwards to the given instance.
	 */
	public static boolean isStop(MemoryClearActivity activity) {
		return activity.bStop;
	}

	public static List getListDatas(MemoryClearActivity activity) {
		return activity.listDatas;
	}

	public static void runClearMemory(MemoryClearActivity activity) {
		activity.clearMemory();
	}

	public static void setBackgroundCount(MemoryClearActivity activity,
			int backgroundCount) {
		activity.backgroundCount = backgroundCount;
	}

	public static void setUsedTotalMem(MemoryClearActivity activity,
			float usedTotalMem) {
		activity.usedTotalMem = usedTotalMem;
	}

	public static void addItemTo(MemoryClearActivity activity, HashMap li_info) {
		activity.addListItem(li_info);
	}

	public static void runScanFinish(MemoryClearActivity activity) {
		activity.notifyScanFinish();
	}

	public static void runScanStart(MemoryClearActivity activity) {
		activity.notifyScanStart();
	}

	public static void sendProgressMsg(MemoryClearActivity activity,
			Handler msghandler, int total, int progress) {
		activity.sendUpdateProgressMsg(msghandler, total, progress);
	}

	public static void applyProgress(MemoryClearActivity activity,
			HashMap progress) {
		activity.updateProgress(progress);
	}
}
