/*
 * Builds the permission manager screen from five fixed categories: location, device, dial,
 * contacts and account. Each group carries a title, intro, icon, the permission names it covers, a
 * package list and an intent that opens PermissionActivity with that list. A PermissionManager
 * holds the groups, views and adapter and is refreshed on create and on every resume. The list is
 * enabled with a white background by BillingUserUi, or disabled and greyed with a modal purchase
 * dialog by notBillingUserUi. An "upgrade_privacy" flag in shared preferences is read and written
 * by checkUpgrade and saveData, and a deferred action fires 15 seconds after creation.
 */
package jp.velberia.kmsplus.appManager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ActivityHelper;
import unnamed.PermissionListAdapter;
import unnamed.ItemClickListener;
import unnamed.ActivityStats;
import unnamed.DeferredAction;
import unnamed.PermissionDialogClickListener;
import unnamed.PhoneSafePrefs;
import unnamed.PermissionGroup;
import unnamed.PermissionManager;

public class PermissionActivityX extends BaseActivity
{
	/**
	 * Holds the groups, views and adapter; it is fully built in onCreate before the content view
	 * is set.
	 */
	PermissionManager	mgr;
	static final String TAG = "Billing";
	PhoneSafePrefs config;
	
	/**
	 * Reads the flag written by saveData, or false if it has never been saved.
	 */
	public boolean checkUpgrade(){
		SharedPreferences sharedPrefs = getSharedPreferences(
				"Upgrade_option", 0);
		
		return sharedPrefs.getBoolean("upgrade_privacy", false);
	}
	
	
	/**
	 * The opposite of notBillingUserUi; onCreate calls it, so each new instance starts with the
	 * list enabled.
	 */
	public void BillingUserUi()
	{
		mgr.listView.setEnabled(true);
		mgr.listView.setBackgroundColor(Color.WHITE);
	}
	

	/**
	 * The OK button has no listener, so pressing it only closes the dialog.
	 */
	public void
	alert(String message)
	{
		//ダイアログ部品の作成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		builder.create().show();
	}

	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	private Handler reviewHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.app_mgr_permission_mgr);
		
		mgr = new PermissionManager();
		
		mgr.activity = this;
		mgr.groups = new ArrayList<PermissionGroup>();
		// Builds five groups, with index i choosing the category in the switch; mgr.groups keeps
		// them in that order.
		for(int i = 0; i<5; i++) {
			PermissionGroup g = new PermissionGroup();
			g.permissions = new ArrayList<String>();
			g.packages = new ArrayList<String>();
			// PermissionActivity reads these extras back as pkgs, name and intro.
			Intent intent = new Intent(this, PermissionActivity.class);
			g.intent = intent;
			intent.putStringArrayListExtra("pkgs", g.packages);
			switch (i) {
			case 0:
				g.title = getString(R.string.permission_location);
				g.intro = getString(R.string.permission_location_intro);
				g.iconRes = R.drawable.p_loc;
				g.permissions.add("android.permission.ACCESS_COARSE_LOCATION");
				g.permissions.add("android.permission.ACCESS_FINE_LOCATION");
				g.permissions.add("android.permission.ACCESS_MOCK_LOCATION");
				break;
			case 1:
				g.title = getString(R.string.permission_device);
				g.intro = getString(R.string.permission_device_intro);
				g.iconRes = R.drawable.p_device;
				g.permissions.add("android.permission.READ_PHONE_STATE");
				break;
			case 2:
				g.title = getString(R.string.permission_dial);
				g.iconRes = R.drawable.p_dial;
				g.intro = getString(R.string.permission_dial_intro);
				g.permissions.add("android.permission.CALL_PHONE");
				g.permissions.add("android.permission.CALL_PRIVILEGED");
				break;
			case 3:
				g.title = getString(R.string.permission_contacts);
				g.iconRes = R.drawable.p_contact;
				g.intro = getString(R.string.permission_contacts_intro);
				g.permissions.add("android.permission.READ_CONTACTS");
				g.permissions.add("android.permission.WRITE_CONTACTS");
				break;
			case 4:
				g.title = getString(R.string.permission_account);
				g.iconRes = R.drawable.p_account;
				g.intro = getString(R.string.permission_account_intro);
				g.permissions.add("android.permission.AUTHENTICATE_ACCOUNTS");
				g.permissions.add("android.permission.ACCOUNT_MANAGER");
				g.permissions.add("android.permission.GET_ACCOUNTS");
				g.permissions.add("android.permission.MANAGE_ACCOUNTS");
				break;
			}
			// Title and intro are put after the switch because only the switch sets them.
			intent.putExtra("name", g.title);
			intent.putExtra("intro", g.intro);
			mgr.groups.add(g);
		}
		
		// The root view is inflated, wired and refreshed before it is passed to
		// setCustomContentView, and all of this happens before super.onCreate.
		mgr.rootView = LayoutInflater.from(this).inflate(R.layout.layout_permission_manager, null);
		mgr.titleView = (TextView)mgr.rootView.findViewById(R.id.layout_permission_manager_textview);
		mgr.listView = (ListView)mgr.rootView.findViewById(R.id.layout_permission_manager_listview);
		mgr.adapter = new PermissionListAdapter(mgr);
		mgr.listView.setAdapter(mgr.adapter);
		mgr.listView.setSelector(R.drawable.list_corner_shape);
		mgr.listView.setOnItemClickListener(new ItemClickListener(mgr, 6));
		
		mgr.refresh();
		setCustomContentView(mgr.rootView);
		super.onCreate(savedInstanceState);
		config = PhoneSafePrefs.getInstance(this);
		BillingUserUi();
		
		reviewHandler = new Handler();
		// The action runs 15000 ms, that is 15 s, after onCreate.
		reviewHandler.postDelayed(new DeferredAction(this, 15), 15000L);
		
		// [ANALYTICS]
		ActivityStats.recordActivity(getBaseContext(), this.getClass().getSimpleName());
		ActivityHelper.setPageCode(this, 12);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so the deferred action cannot
		// run after the activity is destroyed.
		reviewHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onResume() {
		// Refreshes on every resume, so changes made while away, for example in
		// PermissionActivity, show on return.
		mgr.refresh();
		super.onResume();
	}
	
	
	public void saveData(boolean upgradestate)
	{
		SharedPreferences.Editor	sharedata = getSharedPreferences("Upgrade_option", 0).edit();
		sharedata.putBoolean("upgrade_privacy", upgradestate);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// checkUpgrade sees the new value immediately.
		sharedata.apply();
	}
	
	/**
	 * Returns the name of the first account of the given type that contains an email-address
	 * match, or null when there is none.
	 */
	public String getAccount(Context context) {
		AccountManager mAccountManager = android.accounts.AccountManager.get(context);
		Account[] accounts = mAccountManager.getAccountsByType("com.google");
		if (accounts.length != 0) {
			for(Account ac : accounts){
				String acname = ac.name;
				
				if (android.util.Patterns.EMAIL_ADDRESS.matcher(acname).find())
					return acname;
	    	
			}
		}
		
		return null;
	}
	
	/**
	 * Disables and greys the list, then shows a purchase dialog that back and outside taps cannot
	 * dismiss; only its two buttons close it, handled by the listener with code 0 or 1.
	 */
	public void notBillingUserUi()
	{
		//立ち入り禁止エリア設
		mgr.listView.setEnabled(false);
		mgr.listView.setBackgroundColor(Color.GRAY);
		//購入案内のダイアログをモダル表示
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.dialog_purchase_option, null);
		TextView title = (TextView)content.findViewById(R.id.dialog_purchase_option_title);
		TextView text = (TextView)content.findViewById(R.id.dialog_purchase_option_text);
		title.setText(R.string.google_bill_dlg_title);
		text.setText(R.string.google_bill_dlg_msg);
		//Dialog生成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("オプション購入");
		builder.setView(content);
		builder.setPositiveButton(R.string.purchase,
				new PermissionDialogClickListener(this, 0));
		builder.setNegativeButton(R.string.cancer,
				new PermissionDialogClickListener(this, 1));
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		
		//ダイアログ表示
		dialog.show();
	}
}
