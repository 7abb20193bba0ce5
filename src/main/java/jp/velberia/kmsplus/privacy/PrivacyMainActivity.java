/*
 * Hosts the privacy screen with tabs for SMS, calls and contacts, working on "privacy.db" or, in
 * fake-space mode, "privacy_fake.db". onCreate builds the three pages, then initTabBar adds their
 * views to the tab bar and to alView and alTitle before initViewPager sets the pager adapter. It
 * then walks a chain of checks: call permission, phone state, do-not-disturb, notification
 * listener, then contacts, after which a screen-off receiver is registered. Each step goes on only
 * when its check passes, and results from prompts or settings screens re-enter the chain at the
 * matching step.
 */
package jp.velberia.kmsplus.privacy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.TabBar;

import unnamed.AppListAdapter;
import unnamed.AppUtils2;
import unnamed.ContactList;
import unnamed.ContactNameResolver;
import unnamed.DataPagerAdapter;
import unnamed.FeatureFlags;
import unnamed.InitTask;
import unnamed.NavClickListener;
import unnamed.PageChangeCallback;
import unnamed.PagerPageListener;
import unnamed.PermissionUtils;
import unnamed.PrivacyClickListener;
import unnamed.PrivacyContactDb;
import unnamed.PrivacySmsPage;
import unnamed.RankComparator;
import unnamed.ReceiverRegistrar;
import unnamed.ScreenOffReceiver;
import unnamed.TabEventListener;
import unnamed.TaskHandler;

public class PrivacyMainActivity extends BaseActivity {
    
    public static final int SHOW_MODE_NORMAL = 0;
    public static final int SHOW_MODE_FAKE_SPACE = 1;
    
    private static final int ACTIVITY_RESULT_CHOOSE_CONTACT = 0;
    
    private static final int VIEW_ID_SMS = 0;
    private static final int VIEW_ID_CALLS = 1;
    private static final int VIEW_ID_CONTACT = 2;
    
    private ScreenOffReceiver receiver;
    
    private final String LIST_NODE_DATE_LONG = "dateL";
    
    private PrivacyContactPage mContactPage = null;
    private PrivacySmsPage mSmsPage = null;
    private AppListAdapter mCallsPage = null;
    private ViewPager mViewPager = null;
    private TabBar mTabBar = null;
    
    private int mShowMode = 0; // SHOW_MODE_NORMAL or SHOW_MODE_FAKE_SPACE
    private String strDbName = null;
    
    private final String TAG = "PrivacyMainActivity";
    
    /**
     * Request codes for the permission and settings steps; the result callbacks match on these to
     * pick the step to retry.
     */
    private final int phonePermissionRC = 10000;
    private final int providerPermissionRC = 10001;
    private final int calllogPermissionRC = 10002;
    private final int phoneCallPermissionRC = 10003;
    private final int DoNotDisturb_RC = 10004;
    private final int NotifyListener_RC = 10005;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The mode picks the database file that getDbName returns, and only normal mode gets the
        // setting button.
        mShowMode = intent.getIntExtra("show_mode", SHOW_MODE_NORMAL);
        strDbName = (mShowMode == SHOW_MODE_NORMAL ? "privacy.db" : "privacy_fake.db");
        setCustomHeaderTitle(R.string.title_secret_protect);
        setCustomContentView(R.layout.activity_privacy_main);
        setCustomBackClick(BackListener);
        if (mShowMode == SHOW_MODE_NORMAL) {
            setCustomSettingClick(new NavClickListener( this ,0));
        }
        super.onCreate(savedInstanceState);
        
        // The pages are built before initTabBar, which reads their view fields.
        mContactPage = new PrivacyContactPage(this,this);
        
        mSmsPage = new PrivacySmsPage(this,this);
        
        mCallsPage = new AppListAdapter(this,this);
        initTabBar();
        initViewPager();
        checkPhoneCallAuth();
    }
    
    ContactNameResolver p2n=new ContactNameResolver();
    

    /**
     * Static entry to the private importContacts for code outside the class.
     */
    public static void runImport(PrivacyMainActivity pda,ContactList cl,TaskHandler handler) {
        pda.importContacts(cl,handler);
    }

    /**
     * Created at construction, before onCreate passes it to setCustomBackClick.
     */
    private View.OnClickListener BackListener = new NavClickListener( this, 1);


    @Override
    public void onDestroy() {
    	// The receiver is only set once contact permission is granted, so it may still be null
    	// here.
    	if (null != receiver) {
    		unregisterReceiver(receiver);
		}
        super.onDestroy();
    }
        
    /**
     * Each call appends one view and one title, so the order of both lists follows the order of
     * calls.
     */
    private void addView(TabBar tabBar,int index,int tabTextResId,int titleResId, View view) {            
        tabBar.addTab(index,getString(tabTextResId));
        alView.add(view);
        alTitle.add(getString(titleResId));
    }
    
    public static AppListAdapter getCallsPage(PrivacyMainActivity pda) {
    	return pda.mCallsPage;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1000 from the contact chooser carries an ArrayList under "data"; other codes
        // are ignored. The import runs on the shared thread pool after the load progress is shown.
        if(requestCode== ACTIVITY_RESULT_CHOOSE_CONTACT) {
        	if(resultCode==1000) {
		        ContactList cl=new ContactList((ArrayList) data.getSerializableExtra("data"));
				startShowLoadProgress();
		        TaskHandler handler=new TaskHandler(PrivacyMainActivity.this,13);
		        AppContext.getInstance().threadPool.execute(new InitTask(this,6,cl,handler));
        	}
		}else if(requestCode == phonePermissionRC) {			
			checkPhoneStateAuth();
		}else if (requestCode == providerPermissionRC) {
			checkProviderAuth();
		}else if(requestCode == DoNotDisturb_RC){
			checkDoNotDisturbSetting();
		}else if(requestCode == NotifyListener_RC){
			checkNotifySetting();
		}
    }

    private DataPagerAdapter getPagerAdapter() {
        DataPagerAdapter adapter = new PrivacyMainPagerAdapter(this);
        return adapter; 
    }
    
    public static PrivacyContactPage getContactPage(PrivacyMainActivity activity) {
    	return activity.mContactPage;
    }
	
    public static PrivacySmsPage getSmsPage(PrivacyMainActivity activity) {
    	return activity.mSmsPage;
    }
    
    public static TabBar getTabBar(PrivacyMainActivity activity) {
    	return activity.mTabBar;
    }
    
    public static ViewPager getViewPager(PrivacyMainActivity activity) {
    	return activity.mViewPager;
    }
    /**
     * Filled by addView in initTabBar, before initViewPager creates the pager adapter.
     */
    final ArrayList<View> alView=new ArrayList<View>();
    final ArrayList<String> alTitle=new ArrayList<String>();
    
    PageChangeCallback onPageChangeListener = new PagerPageListener(this, 4);
    
    private void initTabBar() {
       
    		mTabBar = (TabBar)findViewById(R.id.idPrivacyMainTab);
		    int index;
		    if (FeatureFlags.isEnabled(300)) {
		    	addView(mTabBar,VIEW_ID_SMS,R.string.strPrivacyPageSms,R.string.strPrivacyPageSms,mSmsPage.view);
		    	index = 0;
		    } else {
		    	// without the SMS tab the remaining tabs move one position left
		    	index = 1;
		    }
	        
	    // Example: with flag 300 on, SMS is tab 0, calls 1 and contacts 2; with it off, index is
	    // 1, so calls become 0 and contacts 1.
	    addView(mTabBar,VIEW_ID_CALLS - index,R.string.strPrivacyPageCalls,R.string.strPrivacyPageCalls,mCallsPage.view);
	    addView(mTabBar,VIEW_ID_CONTACT - index,R.string.strPrivacyPageContact,R.string.strPrivacyPageContact,mContactPage.view);
	    mTabBar.setOnEventListener(new TabEventListener(this, 4));
    }
    
    public static String getDbName(PrivacyMainActivity activity) {
        return activity.strDbName;
    }
    
    public static void sortList(PrivacyMainActivity activity, ArrayList dataList) {
        activity.sort(dataList);
    }
    
    private void initViewPager() {
        mViewPager = (ViewPager)findViewById(R.id.idPrivacyMainViewPager);

        mViewPager.setAdapter(getPagerAdapter());
        // From API 24 the listener is added; below it, the single-listener setter is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mViewPager.addOnPageChangeListener(onPageChangeListener);
		} else {
			mViewPager.setOnPageChangeListener(onPageChangeListener);
		}

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "callback");
        if (requestCode == phonePermissionRC) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && Manifest.permission.READ_PHONE_STATE.equals(permissions[0])
                    && !PermissionUtils.shouldShowRequestPermissionRationale(this, permissions[0])) {
                finish();
                return;
            }
            checkPhoneStateAuth();
        }else if (requestCode == providerPermissionRC) {
            // Only a grant goes on, so a lasting refusal is not asked again in a loop.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkProviderAuth();
            }
        }else if (requestCode == calllogPermissionRC) {
        } else if (requestCode == phoneCallPermissionRC) {
            // Results under phoneCallPermissionRC restart the chain from the call permission.
            checkPhoneCallAuth();            
        }
    }

	@Override
	public void onBackPressed() {
		// Back goes to NewMainActivity through startActivityClearTop instead of the default
		// finish.
		AppUtils2.startActivityClearTop(this, NewMainActivity.class);
	}

	/**
	 * Writes the chosen contacts into this mode's database, with the backup flag set only in
	 * normal mode; the empty message 0 is sent only after the insert returns.
	 */
	private void importContacts(ContactList cl,Handler handler){
		boolean needBackupContact = mShowMode == SHOW_MODE_NORMAL;
		PrivacyContactDb.insertPrivacyContacts(this, strDbName, cl, 0, needBackupContact, false);
		handler.sendEmptyMessage(0);
	}
    
    private void sort(ArrayList<HashMap<String, Object>> dataList) {
    	// Orders the list in place with RankComparator(21); Collections.sort is stable, so equal
    	// entries keep their order.
    	Collections.sort(dataList,new RankComparator(21) );
    }
    
    /**
     * First link of the chain: a granted CALL_PHONE leads to checkPhoneStateAuth; otherwise the
     * chain waits for a result under phonePermissionRC, the code passed in both slots.
     */
    private void checkPhoneCallAuth(){
    	if (AppUtils2.checkPermission(this.getBaseContext(),this, Manifest.permission.CALL_PHONE, getResources().getString(R.string.splash_tel_auth), phonePermissionRC, phonePermissionRC)) {
			Log.d(TAG, "provider permission granted");
			checkPhoneStateAuth();
    	}
    }
    
    private void checkPhoneStateAuth(){
    	
    	// A granted READ_PHONE_STATE moves on to the do-not-disturb check.
    	if (AppUtils2.checkPermission(this.getBaseContext(),this, Manifest.permission.READ_PHONE_STATE, getResources().getString(R.string.splash_tel_auth), phonePermissionRC, phonePermissionRC)) {
			Log.d(TAG, "provider permission granted");
			checkDoNotDisturbSetting();
		}
    }
    
    private void checkProviderAuth(){
    	
    	// Needs both READ_CONTACTS and WRITE_CONTACTS; only then is the screen-off receiver
    	// created and registered, the last step of the chain.
    	if (AppUtils2.checkPermissions(this.getBaseContext(),this, 
				new String[] { Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS }, 
				this.getResources().getString(R.string.splash_contact_auth), providerPermissionRC, providerPermissionRC)) {
			Log.d(TAG, "provider permission granted");
			receiver = new ScreenOffReceiver(this);
			IntentFilter filter = new IntentFilter();
	        filter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
	        int sdk = android.os.Build.VERSION.SDK_INT;
	        // From API 33 registration goes through ReceiverRegistrar; below it, plain
	        // registerReceiver is used.
	        if (sdk >= 33) {
	        	ReceiverRegistrar.registerPrivacyReceiver(this, receiver, filter);
			}else {
				registerReceiver(receiver, filter);
			}
		}
    	
    }
    
	private void checkDoNotDisturbSetting(){
    	// Moves on only when AppUtils2 reports do-not-disturb access; a return from its settings
    	// screen re-runs this check.
    	if(AppUtils2.checkDoNotDisturbPermission(this)){
    		Log.d(TAG, "provider checkDoNotDisturbSetting granted");
    		checkNotifySetting();
    	}
    }
         
    private void checkNotifySetting(){
        Context context =this.getBaseContext();
        String notify_auth =this.getResources().getString(R.string.splash_notifylistener_auth);
        // The secure setting lists enabled notification listeners; a null value, or one not
        // containing this package name as a substring, counts as not enabled.
        String auth = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        boolean needAuth = auth==null?true:!auth.contains(context.getPackageName());
        // The dialog can't be dismissed by back or outside taps, so one of its two buttons must be
        // picked; the chain goes straight on to contacts only when access is already on.
        if(needAuth){
			context.getPackageName();
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.mr_dialog_material_background_dark);
			builder.setTitle(R.string.splash_auth_title);
			builder.setMessage(notify_auth);
			builder.setPositiveButton(R.string.enter,new PrivacyClickListener(this,0));
			builder.setNegativeButton(R.string.cancer,new PrivacyClickListener(this,1));
			builder.setCancelable(false);
			builder.show();
        }else{
        	checkProviderAuth();
        }
    }

}
