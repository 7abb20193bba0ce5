package unnamed;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.privacy.PrivacyMainActivity;

/**
 * Calls page of the private space: one row per private contact with that contact's latest call.
 * A tap offers the call history or deleting the contact's calls (DialogClickHandler 10).
 */
public final class AppListAdapter extends BasePage implements AdapterView.OnItemClickListener {
    public static final String KEY_ICON = "icon";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESC = "desc";
    public static final String KEY_DATE = "date";
    public static final String KEY_NUM = "num";
    public static final String KEY_CONTACT_ID = "contact_id";

    public final PrivacyMainActivity activity;
    public final ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    public final ListView listView;
    public final AlertDialog menuDialog;
    /** The contact of the row last tapped. */
    public long contactId;
    public String phoneNum;
    public String name;

    public AppListAdapter(PrivacyMainActivity act, PrivacyMainActivity context) {
        super(context, R.layout.layout_privacy_calls_page);
        this.activity = act;
        this.adapter = new SimpleAdapter(context, dataList, R.layout.layout_privacy_calls_node,
                new String[]{KEY_ICON, KEY_NAME, KEY_DESC, KEY_DATE},
                new int[]{R.id.idPrivacyCallsNodeImageView, R.id.idPrivacyCallsNodeContact,
                        R.id.idPrivacyCallsNodeContent, R.id.idPrivacyCallsNodeTime});
        this.listView = (ListView) view.findViewById(R.id.idPrivacyCallsPageListView);
        refreshList();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String[] menuItems = {act.getString(R.string.strPrivacyMenuItemDetail), act.getString(R.string.strPrivacyMenuItemDelete)};
        menuDialog = new AlertDialog.Builder(context).setItems(menuItems, new DialogClickHandler(this, 10)).create();
    }

    /**
     * Reloads the rows from the private database, newest call first.
     */
    public final void refreshList() {
        dataList.clear();
        SQLiteDatabase db = PrivacyContactDb.openDatabase((PrivacyMainActivity) context, PrivacyMainActivity.getDbName(activity), true);
        Cursor contacts = db.rawQuery("SELECT _id, contact_name, phone_num FROM privacy_contact", null);
        while (contacts.moveToNext()) {
            long id = contacts.getLong(0);
            Cursor call = db.rawQuery("SELECT date, duration, type FROM calls WHERE privacy_contact_id=? ORDER BY date DESC LIMIT 0,1",
                    new String[]{String.valueOf(id)});
            if (call.moveToFirst()) {
                long date = call.getLong(0);
                long duration = call.getLong(1);
                int type = call.getInt(2);
                HashMap<String, Object> row = new HashMap<String, Object>();
                int icon;
                String desc;
                if (type == 1) {
                    icon = R.drawable.privacy_incoming;
                    desc = activity.getString(R.string.strPrivacyIncomingCall) + DeviceUtils.formatDuration(duration);
                } else if (type == 2) {
                    icon = R.drawable.privacy_outgoing;
                    desc = activity.getString(R.string.strPrivacyOutgoingCall) + DeviceUtils.formatDuration(duration);
                } else {
                    icon = R.drawable.privacy_missed_call;
                    desc = activity.getString(R.string.strPrivacyMissedCall);
                }
                String contactName = contacts.getString(1);
                row.put(KEY_ICON, icon);
                row.put(KEY_NAME, contactName == null || contactName.length() == 0 ? contacts.getString(2) : contactName);
                row.put(KEY_DESC, desc);
                row.put(KEY_DATE, DateFormat.format("yyyy-MM-dd kk:mm", date));
                row.put("dateL", date);
                row.put(KEY_NUM, contacts.getString(2));
                row.put(KEY_CONTACT_ID, id);
                dataList.add(row);
            }
            call.close();
        }
        contacts.close();
        db.close();
        PrivacyMainActivity.sortList(activity, dataList);
        boolean empty = dataList.isEmpty();
        view.findViewById(R.id.idPrivacyCallsPageListView).setVisibility(empty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.idPrivacyCallsPageTip).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        HashMap<String, Object> row = dataList.get(position);
        contactId = (Long) row.get(KEY_CONTACT_ID);
        phoneNum = (String) row.get(KEY_NUM);
        name = (String) row.get(KEY_NAME);
        menuDialog.show();
    }
}
