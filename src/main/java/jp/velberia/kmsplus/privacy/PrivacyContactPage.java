/*
 * Shows the contacts stored in the privacy_contact table as a list inside a page of
 * PrivacyMainActivity, with a tip view shown instead when the table is empty. The constructor
 * loads the rows into contactList before wrapping it in a PrivacyListAdapter, and builds one menu
 * dialog whose items depend on feature flag 300. The phoneNumber, contactName and contactId fields
 * hold the contact being acted on, and recoverContact reads contactId from them, so it must be set
 * before that call.
 */
package jp.velberia.kmsplus.privacy;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.AbstractCollection;

import unnamed.AppUtils;
import unnamed.BackupRestoreTask;
import unnamed.BasePage;
import unnamed.ContactClickListener;
import unnamed.ContactCollection;
import unnamed.ContactRecord;
import unnamed.DialogClickHandler;
import unnamed.FeatureFlags;
import unnamed.ItemClickListener;
import unnamed.PrivacyContactDb;
import unnamed.PrivacyListAdapter;
import unnamed.TaskHandler;

/**
 * 隐私通讯录界面
 */
public final class PrivacyContactPage extends BasePage {
    public final PrivacyMainActivity mainActivity;
	/**
	 * 隐私通讯录的联系人列表
	 */
	public ListView contactListView = null;
	/**
	 *  联系人列表数据
	 */
	public ContactCollection contactList = null;
	/**
	 * 联系人操作菜单
	 */
	public AlertDialog contactMenuDialog = null;
	/**
	 * 当前被操作的联系人的电话号码
	 */
	public String phoneNumber = null;
	/**
	 * 当前被操作的联系人的名字
	 */
	public String contactName = null;
	/**
	 * 当前被操作的联系人的隐私通讯录ID
	 */
	public long contactId = 0;

	/**
	 * act becomes mainActivity and supplies strings and the database name, while parent goes to
	 * the base page and is the context of the adapter and the dialog.
	 */
	public PrivacyContactPage(PrivacyMainActivity act, PrivacyMainActivity parent) {
        super(parent, R.layout.layout_privacy_contact_page);
        this.mainActivity = act;
		contactList = new ContactCollection(2);
		View layout = this.view;
		Button button = (Button) layout.findViewById(R.id.idPrivacyContactPageButton);
		button.setOnClickListener(new ContactClickListener(this, 0));
		contactListView = (ListView) layout.findViewById(R.id.idPrivacyContactPageListView);
		// Filling the list before the adapter exists means the first draw already has the rows and
		// the right list-or-tip visibility.
		loadContacts();

		PrivacyListAdapter listAdapter = new PrivacyListAdapter(this, parent, contactList);
		contactListView.setAdapter(listAdapter);
		this.adapter = listAdapter;
		contactListView.setOnItemClickListener(new ItemClickListener(this, 12));

		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		String[] menuItems = null;
		// With flag 300 off the menu has two items, call and remove; with it on a send-SMS item
		// sits between them, so the position of remove differs by flag.
		if (!FeatureFlags.isEnabled(300)) {
			menuItems = new String[] { mainActivity.getString(R.string.strPrivacyMenuItemMakeCall),
					mainActivity.getString(R.string.strPrivacyMenuItemRemove) };
		}
		else {
			menuItems = new String[] { mainActivity.getString(R.string.strPrivacyMenuItemMakeCall),
					mainActivity.getString(R.string.strPrivacyMenuItemSendSms),
					mainActivity.getString(R.string.strPrivacyMenuItemRemove) };
		}
		builder.setItems(menuItems, new DialogClickHandler(this, 11));
		contactMenuDialog = builder.create();
	}

	/**
	 * 从隐私通讯录删除一个联系人
	 */
	public void recoverContact() {
		// With flag 300 off, contactId is handed to a BackupRestoreTask on the shared thread pool,
		// which reports through a TaskHandler, and the load progress is shown right after
		// queueing; with it on, a confirmation tip is shown and its listener takes over.
		if (!FeatureFlags.isEnabled(300)) {
			TaskHandler handler = new TaskHandler(this, 14);
            BackupRestoreTask backupRestoreTask = new BackupRestoreTask(this,
                    contactId, handler, 2);
            AppContext.getInstance().threadPool.execute( backupRestoreTask);
            mainActivity.startShowLoadProgress();
		}
		else {
			ContactClickListener listener = new ContactClickListener(this, 1);
			AppUtils.showTipDialogByResId(mainActivity, R.string.dialog_enter, R.string.sms_recover_tip, listener);
		}
	}

	/**
	 * 载入隐私通讯录的联系人
	 */
	public void loadContacts() {
		// The list is cleared and refilled in place, so an adapter already holding contactList
		// keeps the same list object.
		AbstractCollection contacts = contactList;
		contacts.clear();
		PrivacyMainActivity act = (PrivacyMainActivity)context;
        PrivacyMainActivity mainActivity = this.mainActivity;
		SQLiteDatabase db = PrivacyContactDb.openDatabase(act, PrivacyMainActivity.getDbName(mainActivity), false);
		Cursor cursor = db.rawQuery("SELECT * FROM privacy_contact", null);
		final int name_index = cursor.getColumnIndex("contact_name");
		final int number_index = cursor.getColumnIndex("phone_num");
		final int id_index = cursor.getColumnIndex("_id");
		// On an empty table moveToFirst fails and isAfterLast is already true, so no records are
		// added.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String phoneNumber = cursor.getString(number_index);
			String contactName = cursor.getString(name_index);
			// A missing stored name falls back to p2n.resolveName for the number; if that also
			// gives nothing, an empty string is stored so the record never holds null.
			if (TextUtils.isEmpty(contactName)) {
				contactName = mainActivity.p2n.resolveName(mainActivity.getBaseContext(), phoneNumber);
			}
			if (TextUtils.isEmpty(contactName)) {
				contactName = "";
			}
			long contactId = cursor.getLong(id_index);
			ContactRecord contact = new ContactRecord();
			// Keys 1, 2 and 3 hold name, number and row id; code reading ContactRecord values
			// relies on these keys.
			contact.values.put(1, contactName);
			contact.values.put(2, phoneNumber);
			contact.values.put(3, contactId);
			contacts.add(contact);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		View layout = this.view;
		// After each load exactly one of the list and the tip view is visible.
		if (!contacts.isEmpty()) {
			contactListView.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.idPrivacyContactPageTip).setVisibility(View.GONE);
		}
		else {
			contactListView.setVisibility(View.GONE);
			layout.findViewById(R.id.idPrivacyContactPageTip).setVisibility(View.VISIBLE);
		}
	}
}
