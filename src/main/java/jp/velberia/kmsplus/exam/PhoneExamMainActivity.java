/*
 * Runs a phone check over two rows, app-install defense and dangerous-app scan, shown in a
 * ListView. onCreate builds a MessageHandler that holds the activity weakly and builds the rows;
 * the first window focus starts a CheckThread with that handler. The activity's private state and
 * steps (prepare, finish, save, cloud counts) are exposed as static methods that take the activity
 * as an argument. A single button's text and tag move between stop, optimize and health.
 * onActivityResult marks rows fixed or skipped, saves a summary state, and runs the four-step
 * burglar setup one activity after another.
 */
package jp.velberia.kmsplus.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;
import jp.velberia.kmsplus.burglar.BurglarOpenSet2Activity;
import jp.velberia.kmsplus.burglar.BurglarOpenSet3Activity;
import jp.velberia.kmsplus.burglar.BurglarOpenSet4Activity;

import unnamed.ActivityHelper;
import unnamed.AppInstallCheckItem;
import unnamed.BaseExamItem;
import unnamed.CheckListAdapter;
import unnamed.CheckThread;
import unnamed.ClickDispatcher2;
import unnamed.DeviceUtils;
import unnamed.ExamRunTask;
import unnamed.ExamScanItem;
import unnamed.ExamStateStore;
import unnamed.MessageHandler;
import unnamed.NoNetworkDialog;
import unnamed.Utils;

public class PhoneExamMainActivity extends BaseActivity {
	public static final int MSG_UPDATE_ITEM = 11;
	public static final int ACTIVITY_RESULT_ONE_STEP_OPTIMIZE = 2;

	/**
	 * Request codes for the four burglar setup steps; each successful step starts the next one.
	 */
	public static final int ACTIVITY_BURGLAR_SETP1 = 3;
	public static final int ACTIVITY_BURGLAR_SETP2 = 4;
	public static final int ACTIVITY_BURGLAR_SETP3 = 5;
	public static final int ACTIVITY_BURGLAR_SETP4 = 6;

	/**
	 * Request code for a result that marks the named row as fixed.
	 */
	public static final int ACTIVITY_RESULT_ACTIVITY = 1;

	private boolean isWindowFocused = false;
	/**
	 * Set through setNeedOptimize and recomputed by finishHandle; finishExam and finishHandle read
	 * it to choose the button's label and color.
	 */
	private boolean needOptimize = false;
	/**
	 * True from prepareHandle until finishHandle; while it is true, onStop leaves the handle task
	 * running.
	 */
	private boolean optmizing = false;
	private ListView checklistView;
	private CheckListAdapter checkListAdapter;
	private ArrayList<BaseExamItem> checkList = new ArrayList<BaseExamItem>();
	private CheckThread checkThread;
	private ExamRunTask handleThread;
	private MessageHandler msgHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.title_phone_exam);
		setCustomContentView(R.layout.activity_phone_exam_main);
		super.onCreate(savedInstanceState);

		// set messageHandler
		MessageHandler handler = new MessageHandler();
		// A weak reference, so the handler does not keep a finished activity in memory.
		handler.activityRef = new WeakReference<PhoneExamMainActivity>(this);
		msgHandler = handler;

		init();
		ActivityHelper.onExamStarted(this, 1);

	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the dialog can show each time the screen returns without a
		// network.
		if (!DeviceUtils.isNetworkAvailable(this)) {
			showNoNetWorkDialog();
		}
	}

	@Override
	public void onStop() {
		// Stopping cancels the check pass and every item. The thread is dropped and
		// isWindowFocused is reset, so the check is restarted on the next focus.
		super.onStop();
		if (checkThread != null) {
			checkThread.cancelled = true;
			for (Object item : getCheckList(checkThread.activity)) {
				((BaseExamItem) item).onCancel();
			}
			checkThread = null;
			isWindowFocused = false;
		}
		if (handleThread != null) {
			// While an optimization is running, both the task and the reference to it are kept, so
			// finishHandle can still run when it ends.
			if (!optmizing) {
				handleThread.cancelled = true;
				handleThread = null;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Starts the check only on the first focus gain; isWindowFocused is reset only when onStop
		// cancels a running check, so other focus changes do not rerun it.
		if (hasFocus && !isWindowFocused) {
			isWindowFocused = true;
			if (checkThread == null) {
				checkThread = new CheckThread(this);
			}
			// Rows cancelled by onStop are checked afresh.
			for (BaseExamItem item : checkList) {
				item.cancelled = false;
			}
			checkThread.execute(msgHandler);
		}
	}

	private void init() {
		// 创建列表
		BaseExamItem installItem = new AppInstallCheckItem(getBaseContext());
		installItem.titleView.setText(R.string.phone_exam_appInstallDefense);
		installItem.detailText.setVisibility(View.GONE);
		checkList.add(installItem);
		Context scanContext = getBaseContext();
		ExamScanItem scanItem = new ExamScanItem(scanContext);
		scanItem.examActivity = this;
		scanItem.itemTag = "DangerAppScan";
		scanItem.titleView.setText(R.string.phone_exam_danger_app_scan);
		// the resource uses #D/#S/#F as placeholders for format specifiers
		String detail = String.format(scanContext.getString(R.string.phone_exam_danger_app_scan_detail)
				.replaceAll("#D", "%d").replaceAll("#S", "%s").replaceAll("#F", "%f"), 0);
		// The value 0 fills the first format specifier in the detail text.
		scanItem.detailText.setText(detail);
		checkList.add(scanItem);
		checkListAdapter = new CheckListAdapter();
		checkListAdapter.items = new ArrayList<>();
		// The adapter gets its own list holding the same row objects, so later additions to
		// checkList would not appear in it.
		checkListAdapter.items.addAll(checkList);
		checklistView = (ListView) findViewById(R.id.phone_exam_list);
		checklistView.setAdapter(checkListAdapter);
		checklistView.setSelector(R.drawable.list_corner_shape);

		// prepareExam, prepareHandle, finishExam and finishHandle set the button's tag to stop,
		// optimize or health, matching the label it shows.
		Button handleButton = (Button) findViewById(R.id.phone_exam_handle_button);
		handleButton.setOnClickListener(new ClickDispatcher2(this, 25));
	}

	/**
	 * Returns a raw list of BaseExamItem rows; callers must cast each element.
	 */
	public static ArrayList getCheckList(PhoneExamMainActivity activity) {
		return activity.checkList;
	}

	public static CheckThread getCheckThread(PhoneExamMainActivity activity) {
		return activity.checkThread;
	}

	// stores the cloud scan counts on the last scan item and refreshes it
	private void cloudUpdate(String itemTag, int danger, int total) {
		// The element that Utils.getReversed returns must be the ExamScanItem, or the cast fails.
		ExamScanItem examScanItem = (ExamScanItem) Utils.getReversed(1, checkList);
		examScanItem.cloudValue = danger;
		examScanItem.cloudExtra = total;
		examScanItem.refresh(itemTag);
	}

	public static ExamRunTask getHandleThread(PhoneExamMainActivity activity) {
		return activity.handleThread;
	}

	public static boolean isNeedOptimize(PhoneExamMainActivity activity) {
		return activity.needOptimize;
	}

	public static void clearCheckThread(PhoneExamMainActivity activity) {
		activity.checkThread = null;
	}

	private void finishExam() {
		Button btn = (Button) findViewById(R.id.phone_exam_handle_button);
		if (needOptimize) {
			btn.setText(R.string.phone_exam_optimize);
			btn.setTag("optimize");
			btn.setBackgroundResource(R.drawable.circle_button_background_red);
		} else {
			btn.setText(R.string.phone_exam_finish);
			btn.setTag("health");
			btn.setBackgroundResource(R.drawable.circle_button_background_blue);
		}
		// Clearing the thread here means a later onStop neither cancels rows nor resets
		// isWindowFocused, so a finished check is not run again on the next focus.
		checkThread = null;
		checkListAdapter.notifyDataSetChanged();
	}

	private void finishHandle() {
		// recalculate UI
		needOptimize = false;
		Button btn = (Button) findViewById(R.id.phone_exam_handle_button);
		for (BaseExamItem item : checkList) {
			// Any row in state 2 or 3 still needs optimizing: states [1, 3] give true, and [1, 1]
			// give false.
			if (item.state == 2 || item.state == 3) {
				needOptimize = true;
				break;
			}
		}
		if (needOptimize) {
			btn.setText(R.string.phone_exam_optimize);
			btn.setTag("optimize");
			btn.setBackgroundResource(R.drawable.circle_button_background_red);
		} else {
			btn.setText(R.string.phone_exam_finish);
			btn.setTag("health");
			btn.setBackgroundResource(R.drawable.circle_button_background_blue);
		}
		handleThread = null;
		optmizing = false;
		checkListAdapter.notifyDataSetChanged();
	}

	public static void setHandleThread(PhoneExamMainActivity activity, ExamRunTask run) {
		activity.handleThread = run;
	}

	public static void setNeedOptimize(PhoneExamMainActivity activity) {
		activity.needOptimize = true;
	}

	public static void updateCloud(PhoneExamMainActivity activity, String itemTag, int danger, int totalScanned) {
		activity.cloudUpdate(itemTag, danger, totalScanned);
	}

	public static void runFinishExam(PhoneExamMainActivity activity) {
		activity.finishExam();
	}

	public static void runFinishHandle(PhoneExamMainActivity activity) {
		activity.finishHandle();
	}

	public static void runPrepareExam(PhoneExamMainActivity activity) {
		activity.prepareExam();
	}

	public static void runPrepareHandle(PhoneExamMainActivity activity) {
		activity.prepareHandle();
	}

	public static void runSaveExamState(PhoneExamMainActivity activity) {
		activity.saveExamState();
	}

	public static void runShowNoNetWorkDialog(PhoneExamMainActivity activity) {
		activity.showNoNetWorkDialog();
	}

	private void prepareExam() {
		Button stopButton = (Button) findViewById(R.id.phone_exam_handle_button);
		stopButton.setVisibility(View.VISIBLE);
		stopButton.setText(R.string.stop);
		stopButton.setTag("stop");
	}

	private void prepareHandle() {
		Button stopButton = (Button) findViewById(R.id.phone_exam_handle_button);
		stopButton.setVisibility(View.VISIBLE);
		stopButton.setText(R.string.stop);
		stopButton.setTag("stop");

		// This guards the handle task from onStop until finishHandle clears it.
		optmizing = true;
	}

	/**
	 * State 2 outranks 3, which outranks 1. The first row in state 2 stops the loop, but a row in
	 * state 3 keeps it going: [3, 2] saves 2, [3, 1] saves 3, and an empty list saves 1.
	 */
	private void saveExamState() {
		int state = 1;
		for (BaseExamItem item : checkList) {
			if (item.state == 2) {
				state = 2;
				break;
			} else if (item.state == 3) {
				state = 3;
			}
		}
		ExamStateStore.saveState(getBaseContext(), state);
	}

	private void showNoNetWorkDialog() {
		new NoNetworkDialog(this, this).show();
	}

	public void addListHeaderView(CornerListView list, int titleId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View main = inflater.inflate(R.layout.layout_listheader, list, false);
		TextView titleView = (TextView) main.findViewById(R.id.layout_listheader_text);
		titleView.setText(titleId);
		// The header is added with no data and is not selectable, so taps on it are not reported
		// as item clicks.
		list.addHeaderView(main, null, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that return no Intent are ignored entirely, so the skip branches below run only
		// when a step returns data with a non-OK code.
		if (data == null) {
			return;
		}
		BaseExamItem item;
		String itemTag;
		switch (requestCode) {
		case ACTIVITY_RESULT_ACTIVITY:
			itemTag = data.getStringExtra("item_tag");
			// A missing or empty item_tag marks nothing, but the summary state is still saved.
			if (!TextUtils.isEmpty(itemTag)) {
				item = checkListAdapter.findItemByTag(itemTag);
				if (item != null) {
					item.markFixed();
					checkListAdapter.notifyDataSetChanged();
				}
			}
			runSaveExamState(PhoneExamMainActivity.this);
			break;
		case ACTIVITY_RESULT_ONE_STEP_OPTIMIZE:
			itemTag = data.getStringExtra("item_tag");
			if (!TextUtils.isEmpty(itemTag)) {
				item = checkListAdapter.findItemByTag(itemTag);
				if (item != null) {
					item.markSkipped();
				}
			}
			runSaveExamState(PhoneExamMainActivity.this);
			break;
		// Each burglar step passes "from" so the next screen knows it was opened from here. A
		// non-OK result marks the CheckPhoneBurglar row skipped and saves state.
		case ACTIVITY_BURGLAR_SETP1:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getBaseContext(), BurglarOpenSet2Activity.class);
				intent.putExtra("from", "PhoneExamMainActivity");
				startActivityForResult(intent, ACTIVITY_BURGLAR_SETP2);
			} else {
				checkListAdapter.findItemByTag("CheckPhoneBurglar").markSkipped();
				runSaveExamState(PhoneExamMainActivity.this);
			}
			break;
		case ACTIVITY_BURGLAR_SETP2:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getBaseContext(), BurglarOpenSet3Activity.class);
				intent.putExtra("from", "PhoneExamMainActivity");
				startActivityForResult(intent, ACTIVITY_BURGLAR_SETP3);
			} else {
				checkListAdapter.findItemByTag("CheckPhoneBurglar").markSkipped();
				runSaveExamState(PhoneExamMainActivity.this);
			}
			break;
		case ACTIVITY_BURGLAR_SETP3:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getBaseContext(), BurglarOpenSet4Activity.class);
				intent.putExtra("from", "PhoneExamMainActivity");
				// Only the last step is given the row tag, so its result can name the row.
				intent.putExtra("item_tag", "CheckPhoneBurglar");
				startActivityForResult(intent, ACTIVITY_BURGLAR_SETP4);
			} else {
				checkListAdapter.findItemByTag("CheckPhoneBurglar").markSkipped();
				runSaveExamState(PhoneExamMainActivity.this);
			}
			break;
		case ACTIVITY_BURGLAR_SETP4:
			// The final step marks the row fixed and then skipped, whatever its result code.
			item = checkListAdapter.findItemByTag("CheckPhoneBurglar");
			item.markFixed();
			item.markSkipped();
			runSaveExamState(PhoneExamMainActivity.this);
			break;
		}
	}
}
