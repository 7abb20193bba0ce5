/*
 * Shows the SMS thread stored for one privacy contact and lets the user send a new message. init
 * reads the contact and database name from the launching Intent and binds an empty list to a
 * SimpleAdapter; onStart and each send rebuild mSmsList from the sms table and notify the adapter.
 * A sent message goes out through DeviceUtils.sendSms and is then stored as a row of type 2, so it
 * appears with the user's own tag.
 */
package jp.velberia.kmsplus.privacy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DeviceUtils;
import unnamed.FeatureFlags;
import unnamed.PrivacyContactDb;
import unnamed.Utils;

public class ViewSmsActivity extends Activity {

	private final String LIST_NODE_TAG = new String("tag");
	private final String LIST_NODE_BODY = new String("body");

	private TextView mContactName = null;
	private TextView mContactPhone = null;
	private EditText mSmsContent = null;
	private ListView mSmsListView = null;
	/**
	 * Rebuilt in place by refreshSmsList; the adapter holds this same list object.
	 */
	private ArrayList<HashMap<String, Object>> mSmsList = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter mAdapter = null;

	private String dbName;

	private void init() {
		mContactName = (TextView) findViewById(R.id.idActivityPrivacyViewSmsContact);
		mContactPhone = (TextView) findViewById(R.id.idActivityPrivacyViewSmsPhone);
		mSmsContent = (EditText) findViewById(R.id.idActivityPrivacySmsEditor);
		mSmsListView = (ListView) findViewById(R.id.idActivityPrivacySmsListView);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String number = intent.getStringExtra("phone_num");
		dbName = intent.getStringExtra("dbname");
		mContactName.setText(name);
		mContactPhone.setText(number);
		// The list is still empty here; onStart fills it, so the first rows appear only after
		// onStart runs.
		mAdapter = new SimpleAdapter(this, mSmsList, R.layout.layout_privacy_sms_detail_node,
									new String[] { LIST_NODE_TAG, LIST_NODE_BODY },
									new int[] { R.id.idPrivacySmsDetailNodeTag, R.id.idPrivacySmsDetailNodeBody });
		mSmsListView.setAdapter(mAdapter);
	}

	private void refreshSmsList() {
		mSmsList.clear();
		Intent intent = getIntent();
		long contactId = intent.getLongExtra("contact_id", -1);
		String myName = intent.getStringExtra("name");
		SQLiteDatabase db = PrivacyContactDb.openDatabase(this, dbName, false);

		// Oldest message first, so the last list position is the newest message.
		Cursor cursor = db.rawQuery("SELECT date,type,body,address"
				+ " FROM " + "sms" + " WHERE privacy_contact_id=?" + " ORDER BY " + "date",
				new String[] { String.valueOf(contactId) });

		final int date_index = cursor.getColumnIndex("date");
		final int type_index = cursor.getColumnIndex("type");
		final int body_index = cursor.getColumnIndex("body");
		final int address_index = cursor.getColumnIndex("address");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			long dateVal = cursor.getLong(date_index);
			final long typeVal = cursor.getLong(type_index);
			String body = cursor.getString(body_index);
			String tag = null;
			// Type 1 is tagged with the contact name from the Intent, type 2 with the string for
			// the user, and any other type with the row's address.
			if (typeVal == 1) {
				tag = new String(myName);
			}
			else if (typeVal == 2) {
				tag = new String(getString(R.string.strPrivacySmsMe));
			}
			else {
				tag = cursor.getString(address_index);
			}
			// The tag ends up as sender, a space, then the date in yyyy-MM-dd kk:mm form.
			tag += " ";
			tag += DateFormat.format("yyyy-MM-dd kk:mm", dateVal);
			HashMap<String, Object> node = new HashMap<String, Object>();
			node.put(LIST_NODE_TAG, tag);
			node.put(LIST_NODE_BODY, body);
			mSmsList.add(node);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(FeatureFlags.isEnabled(110) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_privacy_view_sms);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onSendButtonClicked(View view) {
		Intent intent = getIntent();
		String phoneNumber = intent.getStringExtra("phone_num");
		String smsBody = Utils.getTrimmedText(mSmsContent);
		// If the trimmed text is empty, only a toast is shown; nothing is sent or stored.
		if (TextUtils.isEmpty(smsBody)) {
			Toast.makeText(ViewSmsActivity.this, getString(R.string.strPrivacySmsEmpty),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The copy stored below is written right after the send call, with read and seen set to 1
		// and the current time as its date.
		DeviceUtils.sendSms(this, phoneNumber, smsBody, "");
		long contactId = intent.getLongExtra("contact_id", -1);
		ContentValues values = new ContentValues();
		values.put("privacy_contact_id", Long.valueOf(contactId));
		values.put("body", smsBody);
		values.put("address", phoneNumber);
		values.put("person", Integer.valueOf(0));
		values.put("date", Long.valueOf(System.currentTimeMillis()));
		values.put("protocol", Integer.valueOf(0));
		values.put("read", Integer.valueOf(1));
		values.put("status", Integer.valueOf(0));
		values.put("type", Integer.valueOf(2));
		values.put("seen", Integer.valueOf(1));
		// Opened with true here for the insert, while the readers pass false.
		SQLiteDatabase db = PrivacyContactDb.openDatabase(this, dbName, true);
		db.insert("sms", null, values);
		db.close();
		// After reloading, the list scrolls to its last row, the new message, and the editor is
		// cleared.
		refreshSmsList();
		mAdapter.notifyDataSetChanged();
		mSmsListView.setSelection(mSmsList.size() - 1);
		mSmsContent.setText("");
	}

	@Override
	public void onStart() {
		super.onStart();
		refreshSmsList();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Each focus change, gained or lost, scrolls the list to its newest message.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		mSmsListView.setSelection(mSmsList.size() - 1);
	}
}
