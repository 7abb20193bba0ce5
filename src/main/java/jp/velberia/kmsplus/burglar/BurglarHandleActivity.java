package jp.velberia.kmsplus.burglar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.PhoneSafeService;

import unnamed.BurglarCommandItem;
import unnamed.BurglarListItem;
import unnamed.ClickDispatcher2;
import unnamed.SmsSendTask;
import unnamed.Utils;

/**
 * Sends anti-theft commands by SMS to a lost phone: the user enters its number and its anti-theft
 * password and checks the commands (lock, unlock, alarm, locate, erase). The send button
 * (ClickDispatcher2 kind 9) starts an SmsSendTask, which sends "code#password" for each checked
 * command and shows each command's result from the lost phone's reply. Sending needs the
 * protection service, which this screen binds while it is open.
 */
public class BurglarHandleActivity extends BaseActivity {
	private IBinder service;
	private ArrayList<BurglarListItem> itemList;
	private SmsSendTask sendTask;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = binder;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.handle_burglared_phone);
		setCustomContentView(R.layout.activity_burglar_handle);
		super.onCreate(savedInstanceState);

		itemList = new ArrayList<BurglarListItem>();
		Context context = getBaseContext();
		itemList.add(new BurglarCommandItem(context, handler, R.drawable.protection_suoding, R.string.burglar_phone_lock, "Locking"));
		itemList.add(new BurglarCommandItem(context, handler, R.drawable.protection_suoding, R.string.burglar_phone_unlock, "Cancellation"));
		itemList.add(new BurglarCommandItem(context, handler, R.drawable.protection_baojing, R.string.burglar_phone_alarm_sound, "Alarm"));
		itemList.add(new BurglarCommandItem(context, handler, R.drawable.protection_dingwei, R.string.burglar_phone_location_find, "Locate"));
		itemList.add(new BurglarCommandItem(context, handler, R.drawable.protection_xiaohui, R.string.burglar_phone_data_delete, "Destroy"));
		LinearLayout list = (LinearLayout) findViewById(R.id.burglar_handle_list);
		for (BurglarListItem item : itemList) {
			list.addView(item.itemView);
		}

		Button sendButton = (Button) findViewById(R.id.burglar_handle_send);
		sendButton.setOnClickListener(new ClickDispatcher2(this, 9));

		bindService(new Intent(context, PhoneSafeService.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		// A running task would otherwise keep updating views that are gone.
		if (sendTask != null) {
			sendTask.cancel(true);
			sendTask = null;
		}
		unbindService(connection);
		super.onDestroy();
	}

	public String getPhoneNumber() {
		return Utils.getTrimmedText((EditText) findViewById(R.id.burglar_handle_phone));
	}

	public String getPassword() {
		return Utils.getTrimmedText((EditText) findViewById(R.id.burglar_handle_password));
	}

	/** Both the lost phone's number and its anti-theft password (6 or more characters) are needed. */
	private boolean checkInput() {
		return !TextUtils.isEmpty(getPhoneNumber()) && getPassword().length() >= 6;
	}

	public static IBinder getService(BurglarHandleActivity activity) {
		return activity.service;
	}

	public static boolean isInputValid(BurglarHandleActivity activity) {
		return activity.checkInput();
	}

	public static ArrayList<BurglarListItem> getItemList(BurglarHandleActivity activity) {
		return activity.itemList;
	}

	public static SmsSendTask getSendTask(BurglarHandleActivity activity) {
		return activity.sendTask;
	}

	public static void setSendTask(BurglarHandleActivity activity, SmsSendTask task) {
		activity.sendTask = task;
	}
}
