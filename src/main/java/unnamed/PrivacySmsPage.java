/*
 * Shows the privacy contacts that have stored messages in a ListView, one row per contact with its
 * newest message, and builds a two-item menu dialog. refreshSmsList refills the list the
 * SimpleAdapter reads, switches between the list and an empty-state tip, then sorts the rows
 * through PrivacyMainActivity. The constructor must find the ListView before the first refresh,
 * because the refresh sets its visibility.
 */
package unnamed;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.privacy.PrivacyMainActivity;

public final class PrivacySmsPage extends BasePage {

	public final PrivacyMainActivity activity;

	public ListView listView = null;

	/**
	 * These keys are shared by every row map and the adapter's from array. Icon, name, body and
	 * date bind to the node layout's views; num and contact_id are stored in each row but bound to
	 * no view.
	 */
	public String iconKey = null;

	public String nameKey = null;

	public String bodyKey = null;

	public String dateKey = null;

	public String numKey = null;

	public String contactIdKey = null;

	/**
	 * The adapter is given this same list object, so refreshSmsList clears and refills it in
	 * place.
	 */
	public ArrayList dataList = null;

	public final AlertDialog menuDialog;

	public String smsLabel;

	public String smsKey;

	public long lastSmsTime;

	public PrivacySmsPage(PrivacyMainActivity act, PrivacyMainActivity context) {
		super(context, R.layout.layout_privacy_sms_page);
		this.activity = act;
		this.iconKey = new String("icon");
		this.nameKey = new String("name");
		this.bodyKey = new String("body");
		this.dateKey =new String("date");
		this.numKey = new String("num");
		this.contactIdKey = new String("contact_id");
		this.dataList = new ArrayList();

		String[] from = {iconKey ,nameKey, bodyKey, dateKey};
int[] to = new int[] {R.id.idPrivacySmsNodeImageView, R.id.idPrivacySmsNodeContact,
		R.id.idPrivacySmsNodeContent, R.id.idPrivacySmsNodeTime};
		this.adapter = new SimpleAdapter(context, dataList, R.layout.layout_privacy_sms_node, from, to);

		// Must be assigned before refreshSmsList runs, since that method calls setVisibility on
		// it.
		this.listView = (ListView) view.findViewById(R.id.idPrivacySmsPageListView);

		refreshSmsList();

		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new ItemClickListener(this, 13));

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] menuItems = { activity.getString(R.string.strPrivacyMenuItemDetail), activity.getString(R.string.strPrivacyMenuItemDelete) };
		builder.setItems(menuItems, new DialogClickHandler(this, 12));
		this.menuDialog = builder.create();
	}

	/**
	 * 更新当前的短信列表
	 */
	public final void refreshSmsList() {
		View view = null;

		this.dataList.clear();

		SQLiteDatabase db = PrivacyContactDb.openDatabase((PrivacyMainActivity)context,
				PrivacyMainActivity.getDbName(activity), true);

		String contactSql = "SELECT * FROM privacy_contact";

		// One query reads all contacts, then one query per contact reads its messages. ORDER BY
		// date DESC with LIMIT 0,1 keeps only the newest message.
		Cursor contactsCursor = db.rawQuery(contactSql, null);
		int idIndex = contactsCursor.getColumnIndex("_id");
		int nameIndex = contactsCursor.getColumnIndex("contact_name");
		int numIndex = contactsCursor.getColumnIndex("phone_num");

		contactsCursor.moveToFirst();
		while (!contactsCursor.isAfterLast()) {
			long rowid = contactsCursor.getLong(idIndex);
			String name = contactsCursor.getString(nameIndex);
			String num = contactsCursor.getString(numIndex);

			String smsSql = "SELECT date,body FROM sms WHERE privacy_contact_id=? ORDER BY date DESC LIMIT 0,1";
			Cursor smsCursor = db.rawQuery(smsSql, new String[] {String.valueOf(rowid)});

			int dateIndex = smsCursor.getColumnIndex("date");
			int bodyIndex = smsCursor.getColumnIndex("body");
			// Contacts without messages get no row. The contacts cursor is advanced before
			// continue; without that, the loop would never end.
			if (!smsCursor.moveToFirst()) {
				smsCursor.close();

				contactsCursor.moveToNext();
				continue;
			}

			long date = smsCursor.getLong(dateIndex);
			String body = smsCursor.getString(bodyIndex);

			HashMap mapData = new HashMap();
			Integer iObj = Integer.valueOf(R.drawable.ic_launcher);
			mapData.put(this.iconKey, iObj);
			mapData.put(this.nameKey, name);
			mapData.put(this.bodyKey, body);

			// The kk pattern gives hours 1 to 24. The raw millisecond value is also kept under
			// "dateL", next to the formatted text.
			Object objTime = DateFormat.format("yyyy-MM-dd kk:mm", date);
			mapData.put(this.dateKey, objTime);
			mapData.put("dateL", date);
			mapData.put(this.numKey, num);
			mapData.put(this.contactIdKey, rowid);

			dataList.add(mapData);

			smsCursor.close();
			contactsCursor.moveToNext();
		}
		contactsCursor.close();
		db.close();

		// With no rows, the list is hidden and the tip is shown in its place.
		if (!dataList.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
			view = this.view;
			view.findViewById(R.id.idPrivacySmsPageTip).setVisibility(View.GONE);
		} else {
			view = this.view;
			listView.setVisibility(View.GONE);
			view.findViewById(R.id.idPrivacySmsPageTip).setVisibility(View.VISIBLE);
		}

		// Sorting runs only after every row has been added.
		PrivacyMainActivity.sortList(activity, this.dataList);
	}
}
