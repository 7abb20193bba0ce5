/*
 * Shows the call history kept for one privacy contact. The contact name, number, database name and
 * contact id come from the launching Intent; refreshCallsList reads matching rows from that
 * database's calls table into mCallsList, which a SimpleAdapter maps onto date, description and
 * icon views. Tapping a row passes the contact's number to a DialogItemClickListener.
 */
package jp.velberia.kmsplus.privacy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DeviceUtils;
import unnamed.DialogItemClickListener;
import unnamed.FeatureFlags;
import unnamed.PrivacyContactDb;

public class ViewCallsActivity extends Activity {

	/**
	 * These keys tie each row map to the SimpleAdapter's from-array, so both must use the same
	 * strings.
	 */
	private final String LIST_NODE_DATE = new String("date");
	private final String LIST_NODE_DURATION = new String("duration");
	private final String LIST_NODE_TYPE_ICON = new String("type_icon");

	private TextView mContactName = null;
	private TextView mContactPhone = null;
	private ListView mCallsListView = null;
	/**
	 * Filled in place by refreshCallsList; the adapter keeps this same list object.
	 */
	private ArrayList<HashMap<String, Object>> mCallsList = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter mAdapter = null;
	private String strDBName;

	private void init() {
		mContactName = (TextView) findViewById(R.id.idActivityPrivacyViewCallsContact);
		mContactPhone = (TextView) findViewById(R.id.idActivityPrivacyViewCallsPhone);
		mCallsListView = (ListView) findViewById(R.id.idActivityPrivacyViewCallsListView);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String number = intent.getStringExtra("phone_num");
		// strDBName must be read before refreshCallsList, which opens that database, and the list
		// is filled before the adapter wraps it.
		strDBName = intent.getStringExtra("dbname");
		mContactName.setText(name);
		mContactPhone.setText(number);
		refreshCallsList();
		mAdapter = new SimpleAdapter(this, mCallsList,
				R.layout.layout_privacy_calls_detail_node, new String[] {
						LIST_NODE_DATE, LIST_NODE_DURATION, LIST_NODE_TYPE_ICON },
				new int[] { R.id.idPrivacyCallsDetailNodeDate,
						R.id.idPrivacyCallsDetailNodeDuration,
						R.id.idPrivacyCallsDetailIcon });
		mCallsListView.setAdapter(mAdapter);
		// The number comes from the Intent, not from the tapped row, so every row acts on the same
		// contact number.
		mCallsListView.setOnItemClickListener(new DialogItemClickListener(
				1, this, number));
	}

	private void refreshCallsList() {
		mCallsList.clear();
		Intent intent = getIntent();
		// A missing contact_id extra becomes -1 and is still used in the query.
		long contactId = intent.getLongExtra("contact_id", -1);
		SQLiteDatabase db = PrivacyContactDb.openDatabase(this, strDBName, false);
		// Only date, duration and type are read, newest call first, for the given
		// privacy_contact_id.
		Cursor cursor = db.rawQuery("SELECT " + CallLog.Calls.DATE + ","
				+ CallLog.Calls.DURATION + "," + CallLog.Calls.TYPE
				+ " FROM " + "calls" + " WHERE privacy_contact_id=?"
				+ " ORDER BY " + CallLog.Calls.DATE + " DESC",
				new String[] { String.valueOf(contactId) });

		final int date_index = cursor.getColumnIndex(CallLog.Calls.DATE);
		final int duration_index = cursor.getColumnIndex(CallLog.Calls.DURATION);
		final int type_index = cursor.getColumnIndex(CallLog.Calls.TYPE);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			long dateVal = cursor.getLong(date_index);
			long durationVal = cursor.getLong(duration_index);
			final long type = cursor.getLong(type_index);
			// kk gives the hour as 1 to 24, so midnight prints as 24.
			String callDate = DateFormat.format("yyyy-MM-dd kk:mm", dateVal)
					.toString();
			String callDescription = null;
			int iconId = 0;
			// An incoming call of zero duration shows the strPrivacyBreakedCall text and an
			// outgoing one the strPrivacyNotConnedted text, with no duration appended; missed
			// calls always get the formatted duration.
			if (type == CallLog.Calls.INCOMING_TYPE) {
				if (durationVal == 0) {
					callDescription = getString(R.string.strPrivacyBreakedCall);
				}
				else {
					callDescription = getString(R.string.strPrivacyIncomingCall)
							+ DeviceUtils.formatDuration(durationVal);
				}
				iconId = R.drawable.privacy_incoming;
			}
			else if (type == CallLog.Calls.OUTGOING_TYPE) {
				if (durationVal == 0) {
					callDescription = getString(R.string.strPrivacyNotConnedted);
				}
				else {
					callDescription = getString(R.string.strPrivacyOutgoingCall)
							+ DeviceUtils.formatDuration(durationVal);
				}

				iconId = R.drawable.privacy_outgoing;
			}
			else if (type == CallLog.Calls.MISSED_TYPE) {
				callDescription = getString(R.string.strPrivacyMissedCall)
						+ DeviceUtils.formatDuration(durationVal);
				iconId = R.drawable.privacy_missed_call;
			}
			else {
				// Other call types are skipped; the cursor must be advanced before continue, or
				// the loop would read the same row forever.
				cursor.moveToNext();
				continue;
			}

			HashMap<String, Object> node = new HashMap<String, Object>();
			node.put(LIST_NODE_DATE, callDate);
			node.put(LIST_NODE_DURATION, callDescription);
			node.put(LIST_NODE_TYPE_ICON, iconId);
			mCallsList.add(node);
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
		setContentView(R.layout.activity_privacy_view_calls);
		init();
	}

	/**
	 * These lifecycle overrides only call through to Activity.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
