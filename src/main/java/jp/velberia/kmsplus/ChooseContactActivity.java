/*
 * Screen for picking a contact, whose layout is chosen from the integer "type" extra of the
 * launching intent. Manual input wires a form held in a ViewHolder to click and text-change
 * listeners. The three list types each build a ContactPicker with mode 1, 2 or 0 and load it. A
 * ScreenOffFinishHelper is registered in onCreate, and its receiver is unregistered in onDestroy.
 */
package jp.velberia.kmsplus;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import unnamed.ContactPicker;
import unnamed.DispatchingReceiver;
import unnamed.ManualContactClickListener;
import unnamed.ManualContactTextWatcher;
import unnamed.ScreenOffFinishHelper;
import unnamed.ViewHolder;

public class ChooseContactActivity extends BaseActivity {
	private final String TAG = "ChooseContact";	// Log category
	public final static int STARTUP_TYPE_CONTACT_LIST = 0;
	public final static int STARTUP_TYPE_MANUAL_INPUT = 1;
	public final static int STARTUP_TYPE_SMS_LIST = 2;
	public final static int STARTUP_TYPE_CALLS_LIST = 3;

	public static final int ACTIVITY_RESULT_OK = 1000;

	private ScreenOffFinishHelper mScreenOffFinishAty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		ContactPicker picker;
		// A missing extra defaults to 0, the contact list.
		int startup_type = getIntent().getIntExtra("type", 0);

		mScreenOffFinishAty = new ScreenOffFinishHelper(this);
		mScreenOffFinishAty.register();

		// Each branch sets the header title and the content layout first, then calls
		// super.onCreate, then looks up views or loads the picker.
		switch (startup_type) {
			case STARTUP_TYPE_MANUAL_INPUT:
				ViewHolder vh = new ViewHolder(this, this);
				setCustomHeaderTitle(R.string.strPrivacyNewContact);
				setCustomContentView(R.layout.activity_privacy_add_contact_manual);
				super.onCreate(savedInstanceState);

				vh.hintView = (TextView) findViewById(R.id.idPrivacyAddContactManualHint);
				vh.inputField = (EditText) findViewById(R.id.idPrivacyAddContactManualPhoneNum);
				vh.name = (EditText) findViewById(R.id.idPrivacyAddContactManualName);
				vh.cancelButton = (Button) findViewById(R.id.idPrivacyAddContactManualCancelButton);
				vh.okButton = (Button) findViewById(R.id.idPrivacyAddContactManualOkButton);

				// One listener class serves both buttons, told apart by the second argument.
				vh.cancelButton.setOnClickListener(new ManualContactClickListener(vh, 0));
				vh.okButton.setOnClickListener(new ManualContactClickListener(vh, 1));
				vh.inputField.addTextChangedListener(new ManualContactTextWatcher(vh, 0));

				break;
			case STARTUP_TYPE_SMS_LIST:
				picker = new ContactPicker(this, this, 1);
				setCustomHeaderTitle(R.string.title_choose_contact);
				setCustomContentView(R.layout.activity_privacy_choose_contact);
				super.onCreate(savedInstanceState);
				picker.load();
				break;
			case STARTUP_TYPE_CALLS_LIST:
				picker = new ContactPicker(this, this, 2);
				setCustomHeaderTitle(R.string.title_choose_contact);
				setCustomContentView(R.layout.activity_privacy_choose_contact);
				super.onCreate(savedInstanceState);
				picker.load();
				break;
			case STARTUP_TYPE_CONTACT_LIST:
				picker = new ContactPicker(this, this, 0);
				setCustomHeaderTitle(R.string.title_choose_contact);
				setCustomContentView(R.layout.activity_privacy_choose_contact);
				super.onCreate(savedInstanceState);
				picker.load();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregisters through the context the helper holds. This is skipped when the helper or its
		// receiver is null.
		if (mScreenOffFinishAty != null) {
			DispatchingReceiver receiver = mScreenOffFinishAty.receiver;
			if (receiver != null) {
				mScreenOffFinishAty.context.unregisterReceiver(receiver);
			}
		}
	}
}
