/*
 * Runs the launch screen: it takes the user through a consent dialog and a chain of runtime
 * permission prompts, makes sure a device identifier is stored, then uses feature flags to choose
 * a license-verification path that opens the main, purchase or auth screen. Each check method
 * either moves to the next step when its permission is held, or asks for it and returns;
 * onRequestPermissionsResult and onActivityResult send the request code back to that same check
 * method, so a step repeats until it passes or the screen finishes. Delayed verification steps are
 * posted to mHandlerVerify or run by helper tasks, which call back in through the static entry
 * points. onDestroy undoes what the flows set up: the receiver registered in onCreate, the market
 * dialogs, the timer, the tapnow service binding and the stored runnables.
 */
package com.ixvatra.security.main;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravotra.tapnowmarket.mobilepayment.TMMPService;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.evvania.auth.OnlineAuth;

import unnamed.ActivityHelper;
import unnamed.VerifyTask;
import unnamed.OnlineAuthHelper;
import unnamed.ComposeIconButton;
import unnamed.DispatchingReceiver;
import unnamed.SerialVerifyTask;
import unnamed.DelayedAction;
import unnamed.EnterMarketOkListener;
import unnamed.LogUtils;
import unnamed.MarketDialogListener;
import unnamed.SplashTimerTask;
import unnamed.OldSnThread;
import unnamed.ActivityStats;
import unnamed.LicenseChecker;
import unnamed.FeatureFlags;
import unnamed.VerifyPrefs;
import unnamed.TaskHandler;
import unnamed.PermissionUtils;
import unnamed.HexUtils;
import unnamed.IncomingNumberChecker;
import unnamed.AppUtils2;
import unnamed.PhoneSafePrefs;
import unnamed.ReceiverCompat;
import unnamed.AlertDialogBuilder;
import unnamed.CommonUtils2;

/** 欢迎界面：申请权限，验证授权后跳转 */
public class SplashActivity extends Activity {
	/**
	 * Request codes are distinct, and each one maps back to one check method in the result
	 * callbacks. phonePermissionRC is shared by the phone-state, phone-number and contacts
	 * requests made in checkAuth, so a result on it always reruns checkAuth.
	 */
	private final int phonePermissionRC = 10000;
	private final int providerPermissionRC = 10001;
	private final int storagePermissionRC = 10002;
	private final int calllogPermissionRC = 10003;
	private final int googleAccountPermissionRC = 10004;
	/**
	 * Used only to start the account chooser activity, so it is handled in onActivityResult and
	 * never in onRequestPermissionsResult.
	 */
	private final int googleAccountRequestRC = 10005;
	private final int REQ_NOTIFICATION = 10006;
	private final int REQ_GPS = 10007;
	private final int REQ_BACK = 10008;
	/**
	 * Set to true just before ACTION_PREMIUM is broadcast in runProject100Verify; the static
	 * isUpdatedSerialPremium accessor reads it back.
	 */
	private boolean mUpdatedSerialPremium = false;

    /**
     * The message code verify() sends to mHandler; the callback built in toTapnow answers it by
     * showing the enter-market dialog.
     */
    final int SHOW_ENTER_MARKET = 1;
    private final String TAG = "SplashActivity";
    /**
     * Starts true and is cleared when onCreate issues the billing premium check. If billing is not
     * ready at that moment, the flag stays true and no check is made.
     */
    private final AtomicBoolean mAtomicBoolean = new AtomicBoolean(true);

	/**
	 * Both actions are registered for mPremiumReceiver in onCreate; runProject100Verify also sends
	 * ACTION_PREMIUM itself.
	 */
	public static final String ACTION_PREMIUM = "com.ixvatra.security.main.action.premium";
	public static final String ACTION_CHECK = "com.ixvatra.security.main.action.check";

	// Tapnow
	LicenseChecker tapnow;
	/**
	 * Null until toTapnow runs, and updateCache dereferences it, so verify must not run before
	 * toTapnow.
	 */
	VerifyPrefs tapnowConfig;
	Dialog mDlgEnterMarket;
	Dialog mDlgInstallMarket;
	Timer timer;
	Handler mHandler;
	/**
	 * projectOEM4Verify sets it to false and verify() sets it to true; onDestroy tears down the
	 * tapnow service only when it is true.
	 */
	boolean destoryTapnow;

	// Verify
	private final Handler mHandlerVerify = new TaskHandler(this, 15);
	/**
	 * Each field is assigned at the moment its task is posted and stays null if that path never
	 * runs; onDestroy checks for null before removing it.
	 */
	private Runnable mRunnable200Verify;
	private Runnable mRunnable100Verify;
	private Runnable mRunnableOEM12Verify;

	/**
	 * Used only by the branch of oemVerifyBranch that has neither flag 215 nor flag 310, which
	 * runs it on the AppContext thread pool rather than posting it to mHandlerVerify.
	 */
	Runnable verifySN = new VerifyTask(this, 4);

	// Entry points for the posted tasks, receivers and dialog listeners of this screen.
	public static void runVerify(SplashActivity activity) {
		activity.verify();
	}

	public static void callRunStartupDelay(SplashActivity activity) {
		activity.runStartupDelay();
	}

	public static void callRunProject100Verify(SplashActivity activity) {
		activity.runProject100Verify();
	}

	public static void callRunProject200Verify(SplashActivity activity) {
		activity.runProject200Verify();
	}

	public static void callRunOem12Startup(SplashActivity activity) {
		activity.runOem12Startup();
	}

	public static void retryProject100Verify(SplashActivity activity) {
		activity.project100Verify();
	}

	public static void openMainActy(SplashActivity activity) {
		activity.toMainActy();
	}

	public static boolean isUpdatedSerialPremium(SplashActivity activity) {
		return activity.isUpdatedSerialPremium();
	}

	/**
	 * Lets helper tasks post follow-up steps on the same queue the verify runnables use.
	 */
	public static Handler getHandlerVerify(SplashActivity activity) {
		return activity.mHandlerVerify;
	}

	public static AtomicBoolean getAtomicBoolean(SplashActivity activity) {
		return activity.mAtomicBoolean;
	}

	public static LicenseChecker getTapnow(SplashActivity activity) {
		return activity.tapnow;
	}

	public static Dialog getEnterMarketDialog(SplashActivity activity) {
		return activity.mDlgEnterMarket;
	}

	public static Dialog getInstallMarketDialog(SplashActivity activity) {
		return activity.mDlgInstallMarket;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Flag 120 selects the alternate layout; the same flag later selects MonsterMainActivity
		// and MonsterAuthActivity.
		setContentView(FeatureFlags.isFeatureEnabled(120)?R.layout.activity_monster_startup:R.layout.activity_startup);

		// Register premium listener
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_PREMIUM);
		filter.addAction(ACTION_CHECK);
		// Registration happens before any early return below, so the unconditional
		// unregisterReceiver in onDestroy always has a matching registration. From API 33 on it
		// goes through ReceiverCompat.
		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverCompat.registerReceiver(this, mPremiumReceiver, filter);
		}
		else {
			registerReceiver(mPremiumReceiver, filter);
		}

        Intent intent = getIntent();
		String url = null;
		// A launch that carries a web URL skips the whole auth flow. The "str_url" extra is
		// checked first, then the "url" key of the extras bundle; the URL is opened only if
		// isWebUrl accepts it, and the screen then finishes.
		if (intent != null) {
		    Bundle bundle = intent.getExtras();
			url = intent.getStringExtra("str_url");
			if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
				AppUtils2.openUrl(SplashActivity.this, url);
				SplashActivity.this.finish();
				return;
			}
            if (bundle != null) {
				url = bundle.getString("url");
				if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
					AppUtils2.openUrl(SplashActivity.this, url);
					SplashActivity.this.finish();
					return;
				}
			}
		}
		// With flag 310, "startup_flag" stays false until both phone state and contacts have been
		// granted. Until then the consent dialog is shown and onCreate stops. For example, with
		// both granted and the flag still false, the flag is stored as true and the flow goes on
		// to checkAuth.
		if(FeatureFlags.isFeatureEnabled(310)) {
			final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
			final boolean isFirstRun = prefs.getBooleanPref("startup_flag", false);
			final int pp = PermissionUtils.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE);
			final int cp = PermissionUtils.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CONTACTS);
			if ((pp != PackageManager.PERMISSION_GRANTED || cp != PackageManager.PERMISSION_GRANTED) && !isFirstRun) {
				Log.d(TAG, "first start");
				showCollectEmailDialog();
				return;
			}
			else {
				if (!isFirstRun) {
					prefs.putBooleanPref("startup_flag", true);
				}
				if (mAtomicBoolean.get()) {
                    if (AppContext.getInstance().isBillingReady()) {
                        mAtomicBoolean.set(false);
                        AppContext.getInstance().checkPremium();
                    }
                }
			}
		}
		else if(!FeatureFlags.isFeatureEnabled(120) && Build.VERSION.SDK_INT >= 29) {
			if (ComposeIconButton.getDeviceId(getBaseContext()).isEmpty()) {
				// Email is empty,so show collect email dialog
				showCollectEmailDialog();
				return;
			}
		}

		checkAuth();
		ActivityStats.recordLaunch(getBaseContext(), "app");
	}

	private static boolean isWebUrl(String url) {
		final Uri uri = Uri.parse(url.trim());
		final String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& !TextUtils.isEmpty(uri.getHost());
	}

	/**
	 * Asks for at most one permission per call, in this order: phone state, phone numbers (API
	 * 30+), contacts (flag 310), call log. Every result reruns this method, so the next missing
	 * permission is asked for on the following pass. Only when all of them are granted is the
	 * device id filled in and oemVerifyBranch reached.
	 */
	private void checkAuth() {
		int phonePermission = PermissionUtils.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE);
		int numberPermission = PermissionUtils.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_NUMBERS);
		int contactPermission = PermissionUtils.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CONTACTS);
		// Defaults to granted, so call log is requested only on API 28+ and only when one of flags
		// 111, 104, 107 or 103 is set.
		int callLogPermission  = PackageManager.PERMISSION_GRANTED;

		if(Build.VERSION.SDK_INT >= 28 &&
		   (FeatureFlags.isFeatureEnabled(111)
		   || FeatureFlags.isFeatureEnabled(104)
		   || FeatureFlags.isFeatureEnabled(107)
		   || FeatureFlags.isFeatureEnabled(103))
		   ) {
			callLogPermission = PermissionUtils.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CALL_LOG);
		}

		if(phonePermission != PackageManager.PERMISSION_GRANTED) {
			Log.d(TAG, "phone permission denied");
			// When the system says a rationale should be shown, an explanatory dialog is shown
			// with the same request code; otherwise the system prompt opens directly. Either way,
			// the result comes back to checkAuth.
			if(PermissionUtils.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_PHONE_STATE)) {
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_tel_auth), Manifest.permission.READ_PHONE_STATE, phonePermissionRC);
				Log.d(TAG, "should show");
			}
			else {
				Log.d(TAG, "should not show");
				PermissionUtils.requestPermissions(
						this,
						new String[]{Manifest.permission.READ_PHONE_STATE},
						phonePermissionRC);
			}
		}
		else if(Build.VERSION.SDK_INT >= 30 && numberPermission != PackageManager.PERMISSION_GRANTED){
			Log.d(TAG, "phone number permission denied");
			if(PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_NUMBERS)) {
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_tel_auth), Manifest.permission.READ_PHONE_NUMBERS, phonePermissionRC);
				Log.d(TAG, "should show");
			}
			else {
				Log.d(TAG, "should not show");
				PermissionUtils.requestPermissions(
						this,
						new String[]{Manifest.permission.READ_PHONE_NUMBERS},
						phonePermissionRC);
			}
		}
		else if(FeatureFlags.isFeatureEnabled(310)
				&& contactPermission != PackageManager.PERMISSION_GRANTED) {
			if(PermissionUtils.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_CONTACTS)) {
				// Contacts also uses phonePermissionRC here, so its result returns to checkAuth
				// and not to checkProviderAuth.
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_contact_auth), Manifest.permission.READ_CONTACTS, phonePermissionRC);
			}
			else {
				PermissionUtils.requestPermissions(
						this,
						new String[]{Manifest.permission.READ_CONTACTS},
						phonePermissionRC);
			}
		}
		else if(callLogPermission != PackageManager.PERMISSION_GRANTED) {
			if(PermissionUtils.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_CALL_LOG)) {
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_calllog_auth), Manifest.permission.READ_CALL_LOG, calllogPermissionRC);
			}
			else {
				PermissionUtils.requestPermissions(
						this,
						new String[]{Manifest.permission.READ_CALL_LOG},
						calllogPermissionRC);
			}
		}
		else {
			Log.d(TAG, "phone permission granted");
			// A device id is written only when the stored one is empty. On API 29+ it is the
			// lowercase-or-uppercase hex form (as HexUtils produces) of the MD5 of the account
			// email, 16 bytes giving 32 hex characters, or a random UUID when there is no email.
			// API 26 to 28 use the IMEI, and older versions use getDeviceId.
			TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (Build.VERSION.SDK_INT >= 29) {
				String email = ComposeIconButton.getDeviceId(getBaseContext());
				if (email.equals("")) {
					String email2 = CommonUtils2.getGoogleAccountEmail(getBaseContext());
					if (email2 != null) {
						MessageDigest digest = null;
						String url = AppUtils2.HOME_URL;
						try {
							digest = MessageDigest.getInstance("MD5");
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
						if (digest != null) {
							digest.update(email2.getBytes());
							email = HexUtils.toHex(digest.digest());
						}
					} else {
						//If email is null,generate randUUID
						email2 = UUID.randomUUID().toString();
						email = email2;
					}
					ComposeIconButton.setDeviceId(getBaseContext(), email);
				}
			} else {
				if (Build.VERSION.SDK_INT >= 26) {
					if (ComposeIconButton.getDeviceId(getBaseContext()).equals("")) {
						// Both telephony calls need READ_PHONE_STATE, which this branch is only
						// reached with.
						String imei = tm.getImei();
						ComposeIconButton.setDeviceId(getBaseContext(), imei);
					}
				} else {
					if (ComposeIconButton.getDeviceId(getBaseContext()).equals("")) {
						String udid = tm.getDeviceId();
						ComposeIconButton.setDeviceId(getBaseContext(), udid);
					}
				}
			}
			oemVerifyBranch();
		}
		return;
	}
	
	/**
	 * On API 30+ storage means all-files access, which can only be granted from a settings screen,
	 * so its outcome arrives in onActivityResult. Older versions request read and write at
	 * runtime. When storage is granted, the flow continues to the notification step.
	 */
	private void checkStorageAuth() {
		if(Build.VERSION.SDK_INT >= 30) {
			if(Environment.isExternalStorageManager()) {
				Log.d(TAG, "storage permission granted");
				ActivityHelper.prepare();
				checkNotificationAuth();
			}
			else {
				AppUtils2.showSettingsDialog(this, getString(R.string.splash_storage_auth), storagePermissionRC, true);
			}
		}
		else {
			if (AppUtils2.checkPermissions(
					getBaseContext(),
					this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
					getResources().getString(R.string.splash_storage_auth),
					storagePermissionRC, storagePermissionRC)) {
				Log.d(TAG, "storage permission granted");
				ActivityHelper.prepare();
				checkNotificationAuth();
			}
		}
		return;
	}
	
	/**
	 * Requests read and write contacts together. When both are held, flags 103, 107 or 104 send
	 * the flow to the call-log step; otherwise it returns to checkAuth.
	 */
	private void checkProviderAuth() {
		if(AppUtils2.checkPermissions(
				getBaseContext(),
				this, 
				new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 
				getResources().getString(R.string.splash_contact_auth),
				providerPermissionRC, providerPermissionRC)) {
			Log.d(TAG, "provider permission granted");
			if(FeatureFlags.isFeatureEnabled(103) 
					|| FeatureFlags.isFeatureEnabled(107) 
					|| FeatureFlags.isFeatureEnabled(104)) {
				checkCallLogAuth();
			}
			else {
				checkAuth();
			}
		}
		return;
	}
	
	private void checkCallLogAuth() {
		if(AppUtils2.checkPermissions(
				getBaseContext(),
				this,
				new String[] { Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG},
				getResources().getString(R.string.splash_calllog_auth),
				calllogPermissionRC, calllogPermissionRC)) {
			Log.d(TAG, "call log permission granted");
			checkAuth();
		}
		return;
	}
	
	/**
	 * The permission is named by its string, and once it is held the flow moves to the contacts
	 * step. After consent, the chain therefore runs notification, contacts, optionally call log,
	 * then checkAuth.
	 */
	private void checkNotificationAuth() {
		if(AppUtils2.checkPermissions(
				getBaseContext(),
				this,
				new String[]{"android.permission.POST_NOTIFICATIONS"},
				getResources().getString(R.string.splash_notification_auth),
				REQ_NOTIFICATION, REQ_NOTIFICATION)) {
			checkProviderAuth();
		}
		return;
	}
	
	/**
	 * Fine and coarse location are requested together. API 29 and later add a separate
	 * background-location step; below 29, success goes straight to handleLocationAuth.
	 */
	private void checkLocationAuth() {
		if(Build.VERSION.SDK_INT >= 30) {
			if(AppUtils2.checkPermissions(
					getBaseContext(),
					this,
					new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
					getString(R.string.splash_location_new),
					REQ_GPS, REQ_GPS)) {
				checkBackgroundAuth();
			}
		}
		else {
			if(AppUtils2.checkPermissions(
					getBaseContext(),
					this,
					new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
					getString(R.string.splash_location_auth),
					REQ_GPS, REQ_GPS)) {
				if(Build.VERSION.SDK_INT >= 29) {
					checkBackgroundAuth();
				}
				else {
					handleLocationAuth();
				}
			}
		}
	}
	
	/**
	 * Background location is asked for on its own, after foreground location has been granted; the
	 * flow goes on only when it is held.
	 */
	private void checkBackgroundAuth() {
		if(AppUtils2.checkPermission(
                getBaseContext(),
                this, 
                "android.permission.ACCESS_BACKGROUND_LOCATION",
                getString(R.string.splash_location_auth), 
                REQ_BACK, REQ_BACK)) {
			Log.d(TAG, "background_location permission granted");
			handleLocationAuth();
		}
	}
	
	/**
	 * Acts only on API 29+. With contacts granted and no stored id, it opens the system account
	 * chooser limited to the "com.google" type; without contacts, it requests contacts under
	 * googleAccountPermissionRC, which brings the flow back here.
	 */
	private void checkGoogleAccountAuth() {
		if(Build.VERSION.SDK_INT >= 29) {
			if(PermissionUtils.checkSelfPermission(
					getBaseContext(),
					Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
				String email = ComposeIconButton.getDeviceId(getBaseContext());
				if(email.equals("")) {
					Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
					startActivityForResult(intent, googleAccountRequestRC);
				}
			}
			else {
				AppUtils2.checkPermission(
						getBaseContext(),
						this,
						Manifest.permission.READ_CONTACTS,
						getResources().getString(R.string.email_extract_failed),
						googleAccountPermissionRC,
						googleAccountPermissionRC);
			}
		}
		return;
	}
	
	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult callback");
		if(requestCode == phonePermissionRC) {
			// Finishes only when the first result is a denial and no rationale is to be shown,
			// which after a denial means the user chose not to be asked again. An ordinary denial,
			// or an empty result array, just reruns checkAuth and asks again.
			if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
					&& !PermissionUtils.shouldShowRequestPermissionRationale(this, permissions[0])) {
				finish();
				return;
			}
			checkAuth();
			return;
		}
		else if(requestCode == providerPermissionRC) {
			// The other codes recheck their step; a denial there leads to the same request being
			// made again.
			checkProviderAuth();
			return;
		}
		else if(requestCode == storagePermissionRC) {
			checkStorageAuth();
			return;
		}
		else if(requestCode == calllogPermissionRC) {
			checkCallLogAuth();
			return;
		}
		else if(requestCode == googleAccountPermissionRC) {
			checkGoogleAccountAuth();
			return;
		}
		else if(requestCode == REQ_NOTIFICATION) {
			checkNotificationAuth();
			return;
		}
		else if(requestCode == REQ_BACK) {
			checkBackgroundAuth();
			return;
		}
		else if(requestCode == REQ_GPS) {
			checkLocationAuth();
			return;
		}
	}
	
	@Override
	public void onActivityResult(int reqCode, int ret, Intent data) {
		Log.d(TAG, "onActivityResult callback");
		if(reqCode == phonePermissionRC) {
			checkAuth();
		}
		else if(reqCode == providerPermissionRC) {
			checkProviderAuth();
		}
		else if(reqCode == storagePermissionRC) {
			checkStorageAuth();
		}
		else if(reqCode == calllogPermissionRC) {
			checkCallLogAuth();
		}
		else if(reqCode == googleAccountPermissionRC) {
			checkGoogleAccountAuth();
		}
		else if(reqCode == googleAccountRequestRC) {
			// After the account chooser closes, a null account email ends the screen with a toast;
			// any email restarts checkAuth, which stores its hash as the device id.
			String email = CommonUtils2.getGoogleAccountEmail(getBaseContext());
			if(email != null) {
				checkAuth();
			}
			else {
				Toast.makeText(getBaseContext(),
						R.string.email_extract_failed,
				Toast.LENGTH_LONG).show();
				finish();
			}
		}
		else if(reqCode == REQ_NOTIFICATION) {
			checkNotificationAuth();
		}
		else if(reqCode == REQ_BACK) {
			checkBackgroundAuth();
		}
		else if(reqCode == REQ_GPS) {
			checkLocationAuth();
		}
	}
	
	/**
	 * End of the location chain: hands over to the description screen and closes this one.
	 */
	private void handleLocationAuth() {
		Intent intent_start = new Intent(SplashActivity.this, StartDescriptionActivity.class);
		startActivity(intent_start);
		finish();
		return;
	}

	/** 根据不同渠道选择验证流程*/
	private void oemVerifyBranch() {
		// Project 200 goes straight to the delayed verify unless flag 204, 201 or 202 is set. In
		// that case an old serial is tried first, and verification continues only when
		// inheritOldSnForOEM returns 1.
		if (FeatureFlags.isProject200()) {
			if (!FeatureFlags.isFeatureEnabled(204) && !FeatureFlags.isFeatureEnabled(201) && !FeatureFlags.isFeatureEnabled(202)) {
				project200Verify();
				return;
			}
			if (inheritOldSnForOEM() == 1) {
				project200Verify();
				return;
			}
		}
		else if (FeatureFlags.isProject100()) {
			// Project 100 without old-serial inheritance: flag 104 selects the OEM12 serial check,
			// and every other variant uses project100Verify.
			if (!FeatureFlags.isInheritOldSn()) {
				if (FeatureFlags.isFeatureEnabled(104)) {
					project100OEM12Verify();
					return;
				}
				Log.d(TAG, "project100Verify： OEM51，OEM6，OEM6Faith and Tone");
				project100Verify();
				return;
			}
			if (inheritOldSnForOEM() == 1) {
				project100Verify();
				return;
			}
		}
		else {
			// For other projects, flag 215 takes the tapnow path first. Without flag 310, the
			// serial task runs on the thread pool. With 310, the stored user type picks the path,
			// and a type other than 0, 1 or 2 leaves the screen as it is.
			if (FeatureFlags.isFeatureEnabled(215)) {
				projectOEM4Verify();
				return;
			}
			if (!FeatureFlags.isFeatureEnabled(310)) {
				AppContext.getInstance().threadPool.execute(verifySN);
				return;
			}
			int userType = CommonUtils2.getUserType(this);
			LogUtils.logValue(userType, "User type is ", TAG);
			if (userType == 0) {
				Log.d(TAG, "User type is TYPE_UNKNOWN");
				// True only when "old_version" is 0 or missing and "agree" is stored as false; a
				// missing "agree" reads as true, which makes this false.
				final boolean isGivenUser = getSharedPreferences("upgrade_user", Context.MODE_PRIVATE).getInt("old_version", 0) == 0
						&& !getSharedPreferences("DataSave", Context.MODE_PRIVATE).getBoolean("agree", true);
				CommonUtils2.requestPaidUserStatus(this, isGivenUser, mHandlerVerify, new VerifyTask(this, 3));
				return;
			}
			if (userType == 1) {
				Log.d(TAG, "User type is TYPE_PAY");
				final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
				// A paying user's stored auth is cleared before the follow-up action runs 2000 ms
				// later on mHandlerVerify.
				prefs.resetAuth();
				prefs.setAuthFlag(false);
				mHandlerVerify.postDelayed(new DelayedAction(this, 1), 2000);
				return;
			}
			if (userType == 2) {
				Log.d(TAG, "User type is TYPE_FREE");
				project100Verify();
				return;
			}
		}
	}
	
	/** 初始化判断后跳转界面*/
	private void runStartupDelay() {
		// Blocks the calling thread for 2200 ms before navigation is chosen.
		try {
			// Sleep for a while.
			Thread.sleep(2200);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}

		Intent intent;
		// Only the legacy flow looks at stored serials and trial days; every other flow opens
		// NewMainActivity at once.
		if(FeatureFlags.isLegacyFlow()) {
			delShortcut();

			final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(SplashActivity.this.getBaseContext());
			final boolean appFirstRun = prefs.getBooleanPref("app_first_run", true);
			// The first-run flag is cleared before the old serial is checked, so the import below
			// is attempted at most once.
			if (appFirstRun)
				prefs.putBooleanPref("app_first_run", false);

			// Check the old serial on first run.
			if (appFirstRun) {
				String currentSerial = getOldVersionSN();
				if (!TextUtils.isEmpty(currentSerial)) {
					int serialType = OnlineAuthHelper.verifyAuth(getBaseContext(), currentSerial);
					// Serial types 2 to 8 send the user to the auth or purchase screen. Any other
					// type is saved, and it counts as paid only when it equals 1.
					List<Integer> oldVersionLicense = Arrays.asList(2, 3, 4, 5, 6, 7, 8);
					if (oldVersionLicense.contains(serialType)) {
						// Jump to OnlineAuthActivity activity.
						intent = new Intent();
						intent.setClass(getBaseContext(), FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
						startActivity(intent);
						SplashActivity.this.finish();
						return;
					} else {
						final boolean isPaid = serialType == 1;
						// Save current serial to preference for license verification.
						OnlineAuthHelper.saveAuthState(getBaseContext(), currentSerial, isPaid, serialType);
					}
				}
			}

			String authCode = prefs.getAuthCode();
			// An expired auth with no code goes to auth or purchase. Without a valid code, the
			// trial decides: for example, 14 days opens the main screen and 15 days opens auth. A
			// stored valid code opens the main screen.
			if (prefs.isOnlineAuthExpired() && TextUtils.isEmpty(authCode)) {
				// Jump to OnlineAuthActivity activity.
				intent = new Intent();
				intent.setClass(getBaseContext(), FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
			} else if (!prefs.isAuthCodeState() || TextUtils.isEmpty(authCode)) {
				int days = prefs.getTryDays();
				if (days <= 14) {
					// Jump to NewMainActivity activity.
					intent = new Intent();
					intent.setClass(getBaseContext(), NewMainActivity.class);
				} else {
					// Jump to OnlineAuthActivity activity.
					intent = new Intent();
					intent.setClass(getBaseContext(), FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
				}
			} else {
				// Jump to NewMainActivity activity.
				intent = new Intent();
				intent.setClass(getBaseContext(), NewMainActivity.class);
			}
		}
		else {
			intent = new Intent();
			intent.setClass(getBaseContext(), NewMainActivity.class);
		}
		startActivity(intent);
		SplashActivity.this.finish();
	}
	
	/** 获取以前的SN값*/
	private int inheritOldSnForOEM() {
		final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(SplashActivity.this.getBaseContext());
		final boolean appFirstRun = prefs.getBooleanPref("app_first_run", true);
		if (appFirstRun)
			prefs.putBooleanPref("app_first_run", false);
			// 第一次运行
			if (appFirstRun) {
				// Flag 101 reads the OEM5 serial and checks it with oem5Verify; a missing or
				// rejected serial returns 1 without saving anything.
				if(FeatureFlags.isFeatureEnabled(101)) {
					final String currentSerial = getOldVersionOEM5SN();
					if(!TextUtils.isEmpty(currentSerial)) {
						if(oem5Verify(currentSerial)) {
							OnlineAuthHelper.saveAuthState(getBaseContext(), currentSerial, true, 1);
							return 0;
						}
						else {
							return 1;
						}
					}
					else {
						return 1;
					}
				}
				else {
					String currentSerial = "";
					// Flag 102 reads the KMS-variant serial store, and every other variant reads
					// the common "License" entry.
					if(FeatureFlags.isFeatureEnabled(102)) {
						currentSerial = getOldVersionOEM5KMSSN();
					}
					else {
						currentSerial =  getOldVersionSN();
					}
					if(!TextUtils.isEmpty(currentSerial)) {
						final Context context = getApplicationContext();
						OldSnThread thread = new OldSnThread();
						thread.sn = currentSerial;
						thread.context = context;
						thread.start();
						// Waits on the thread's monitor for up to 5000 ms unless its done flag is
						// already set. A terminating Java thread notifies its own monitor, so the
						// wait also ends when the thread finishes. After a timeout, result is read
						// as it stands.
						synchronized(thread) {
							if(!thread.done) {
								try {
									thread.wait(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
						int ret = thread.result;
						// A result of 1 is saved as paid; any other result is saved as unpaid,
						// with that value as the serial type.
						if(ret == 1) {
							OnlineAuthHelper.saveAuthState(getBaseContext(), currentSerial, true, 1);
							final Intent intent = new Intent();
							intent.setClass(getBaseContext(), NewMainActivity.class);
							startActivity(intent);
							SplashActivity.this.finish();
							return 0;
						}
						else {
							OnlineAuthHelper.saveAuthState(getBaseContext(), currentSerial, false, ret);
							return 1;
						}
					}
				}
			}
			return 1;
	}
	/** 检查以前的SN*/
	private boolean oem5Verify(String sn) {
		// Uses the same bounded wait as the old-serial thread: at most 5000 ms, then returns
		// whatever valid holds at that moment.
		IncomingNumberChecker incomingNumberChecker = new IncomingNumberChecker(this, sn);
		incomingNumberChecker.start();
		synchronized(incomingNumberChecker) {
			if(!incomingNumberChecker.finished) {
				try {
					incomingNumberChecker.wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return incomingNumberChecker.valid;
	}
	/** OEM 12逻辑*/
	private void runOem12Startup() {
		final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
		final String authCode = prefs.getAuthCode();
		// Unlike the legacy flow there is no trial fallback: any missing, expired or non-valid
		// code leads to auth or purchase.
		if (prefs.isOnlineAuthExpired() && TextUtils.isEmpty(authCode)) {
			final Intent intent = new Intent();
			intent.setClass(
					getBaseContext(),
					FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
			return;
		}
		else if (!prefs.isAuthCodeState() || TextUtils.isEmpty(authCode)) {
			final Intent intent = new Intent();
			intent.setClass(
				getBaseContext(), 
				FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
			return;
		}
		else {
			final Intent intent = new Intent();
            intent.setClass(getBaseContext(), NewMainActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
			return;
		}
	}
	/** Project.100：根据序列号和授权状态跳转*/
	private void runProject100Verify() {
		// Has three cases: an expired auth with no code, a valid stored code, and everything else.
		// In the first and last cases the flags are tried in order, and flags 101 and 108 apply
		// only while the "litcity" preference is false.
		final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
		String authCode = prefs.getAuthCode();
		if (prefs.isOnlineAuthExpired() && TextUtils.isEmpty(authCode)) {
			Log.d(TAG, "checkNeedOnlineAuth is true and serial code is empty");
			if (FeatureFlags.isFeatureEnabled(101) 
					&& !prefs.getBooleanPref("litcity", false)) {
				toOnLineAty();
			}
			else if (FeatureFlags.isFeatureEnabled(108)
					&& !prefs.getBooleanPref("litcity", false)) {
				Log.d(TAG, "tone： jump to OnlineAuthActivity");
				toOnLineAty();
			}
			else if (FeatureFlags.isFeatureEnabled(310))
			{
				// Flag 310 does not navigate; it marks the state and broadcasts ACTION_PREMIUM,
				// which mPremiumReceiver in this activity also receives.
				mUpdatedSerialPremium = true;
				sendBroadcast(new Intent(ACTION_PREMIUM));
			}
			else if(FeatureFlags.isFeatureEnabled(102))
			{
				Log.d(TAG, "oem5kms： jump to OnlineAuthActivity");
				toOnLineAty();
			}
			else if(FeatureFlags.isFeatureEnabled(110))
			{
				Log.d(TAG, "oem52： jump to OnlineAuthActivity");
				toOnLineAty();
			}
			else if (FeatureFlags.isFeatureEnabled(120))
			{
				toOnLineAty();
			}
			else {
				Log.d(TAG, "oem51, oem6 and oem6faith: jump to OnlineAuthActivity");
				jumpToBuyUrl();
			}
		}
		else if (prefs.isAuthCodeState() && !TextUtils.isEmpty(authCode)) {
			if (TextUtils.isEmpty(authCode)) {
				Log.d(TAG, "serial code is empty");
				if (FeatureFlags.isFeatureEnabled(310))
				{
					mUpdatedSerialPremium = true;
					sendBroadcast(new Intent(ACTION_PREMIUM));
				}
				else {
					toOnLineAty();
				}
			} else {
				Log.d(TAG, "serial code is set");
				final Intent intent = new Intent();
				// A valid code opens the main screen with CLEAR_TOP; flag 120 selects the monster
				// variant.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(
						getBaseContext(),
						FeatureFlags.isFeatureEnabled(120) ? MonsterMainActivity.class : NewMainActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
			}
		}
		else {
			// Flag 108 is not consulted in this branch, so that variant falls through to the later
			// flags or to jumpToBuyUrl.
			Log.d(TAG, "checkNeedOnlineAuth is false and serial code is empty");
			if (FeatureFlags.isFeatureEnabled(101)
					&& !prefs.getBooleanPref("litcity", false)) {
				toOnLineAty();
			}
			else if (FeatureFlags.isFeatureEnabled(310)) {
				mUpdatedSerialPremium = true;
				sendBroadcast(new Intent(ACTION_PREMIUM));
			}
			else if(FeatureFlags.isFeatureEnabled(102))
			{
				Log.d(TAG, "oem5kms： jump to OnlineAuthActivity");
				toOnLineAty();
			}
			else if(FeatureFlags.isFeatureEnabled(110))
			{
				Log.d(TAG, "oem5kms： jump to OnlineAuthActivity");
				toOnLineAty();
			}
			else if (FeatureFlags.isFeatureEnabled(120))
			{
				toOnLineAty();
			}
			else {
				Log.d(TAG, "oem51, oem6 and oem6faith: jump2 to OnlineAuthActivity");
				jumpToBuyUrl();
			}
		}
	}
	/** 跳转购买页面*/
	private void jumpToBuyUrl() {
		String url = "";
		Context context = getApplicationContext();
		int i = FeatureFlags.versionCode;
		switch(i) {
			case 102:
					{
					StringBuilder temp = new StringBuilder();
					String cid = AppUtils2.HOME_URL;
					TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					String phoneNum = "";
					// The line number is added only when phone state is granted and, on API 30+,
					// phone numbers too; otherwise the query ends with an empty "no=" value.
					int permission = PermissionUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
					int permission2 = PermissionUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS);
					if(permission != PackageManager.PERMISSION_GRANTED || (permission2 != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 30)) {
						Log.d("Utils", "read phone state is denied");
					}
					else {
						phoneNum = tel.getLine1Number();
						if(phoneNum == null) {
							phoneNum = "";
						}
					}
					temp.append("http://www.partner-a.example/addin.php?soft=kms&no=").append(phoneNum);
					url = temp.toString();
				}
				break;	
			case 104:
				url = "http://www.partner-b.example/video/customer/index.php";
				break;
			case 109:
				url = "https://www.partner-c.example/web/ltvs/index.html";
				break;
			case 111:
				url = "http://www.partner-b.example/video/customer/index.php";
				break;
			case 106:
				url = "http://kmsm.partner-e.example/start/";
				break;
			case 107:
				url = "http://vex.partner-d.example/start";
				break;
			default:
				url = "http://kms.partner-d.example/start";
		}
		final Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(getBaseContext(), FeatureFlags.isFeatureEnabled(310)?PurchaseSelectActivity.class:OnlineAuthActivity.class);
		startActivity(intent);
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		new Handler().postDelayed(new DelayedAction(this, 0), 200);
	}
	/** Project.200 验证后跳转*/
	private void runProject200Verify() {
		final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
		Intent intent = new Intent();
		// OnlineAuth returns "NO_SERIAL" when it finds no serial; any other value is passed on as
		// the "sn_code" extra to whichever screen is chosen below.
		String code = new OnlineAuth().getSN(getApplicationContext(), getIntent(), ComposeIconButton.getDeviceId(getBaseContext()));
		if (!code.equals("NO_SERIAL")) {
			 intent.putExtra("sn_code", code);
		}
		String authCode = prefs.getAuthCode();
		if (prefs.isOnlineAuthExpired() && TextUtils.isEmpty(authCode)) {
			 intent.setClass(getBaseContext(), FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
		}
		else if (!prefs.isAuthCodeState() || TextUtils.isEmpty(authCode)) {
			 intent.setClass(getBaseContext(), FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class);
		}
		else {
			 intent.setClass(getBaseContext(), NewMainActivity.class);
		}
		startActivity(intent);
		SplashActivity.this.finish();
	}
	
	/** Tapnow 验证*/
	private void verify() {			
		// A checkMonthlyPlan result of 0 records the verification time and opens the main screen.
		// Any other result sends SHOW_ENTER_MARKET to mHandler, which toTapnow must already have
		// created.
		int license = tapnow.checkMonthlyPlan();
		destoryTapnow = true;
		if(license == 0){			
			updateCache();
			toMainActy();
			SplashActivity.this.finish();
		}
		else {
			Message msg = Message.obtain();
			msg.what = SHOW_ENTER_MARKET;
			mHandler.sendMessage(msg);
		}
	}
	/** SN判断*/
	private void project100OEM12Verify() {
		OnlineAuth auth = new OnlineAuth();
		String code = auth.getSN(getApplicationContext(), getIntent(), ComposeIconButton.getDeviceId(getBaseContext()));
		// When a serial is found, SerialVerifyTask checks it (mode 0 here, mode 1 in
		// project100Verify). Otherwise VerifyTask 2 runs after 2000 ms and is kept so onDestroy
		// can remove it.
		if (!code.equals("NO_SERIAL")) {
			new SerialVerifyTask(this, code, 0).execute();
		} else {
			mRunnableOEM12Verify = new VerifyTask(this, 2);
			mHandlerVerify.postDelayed(mRunnableOEM12Verify, 2000);
		}
	}
	/** SN判断*/
	private void project100Verify() {
		OnlineAuth auth = new OnlineAuth();
		String code = auth.getSN(getApplicationContext(), getIntent(), ComposeIconButton.getDeviceId(getBaseContext()));
		if (!code.equals("NO_SERIAL")) {
			new SerialVerifyTask(this, code, 1).execute();
		} else {
			// Also re-entered through retryProject100Verify; each call replaces the stored
			// runnable with the newest one.
			mRunnable100Verify = new VerifyTask(this, 0);
			mHandlerVerify.postDelayed(mRunnable100Verify, 2000);
		}
	}

	private void project200Verify() {
		mRunnable200Verify = new VerifyTask(this, 1);
		mHandlerVerify.postDelayed(mRunnable200Verify, 2000);
	}

	private void projectOEM4Verify() {
		// Cleared so that onDestroy leaves the tapnow service alone unless verify runs. A
		// verification cached within 14 days skips the service entirely.
		destoryTapnow = false;
		if (cacheVerify()) {
			toMainActy();
			SplashActivity.this.finish();
		}
		else {
			toTapnow();
		}
	}
	/** 邮箱收集同意对话框*/
	private void showCollectEmailDialog() {
		// Consent is stored once as "allow_email_policy". With flag 310, accepted consent goes to
		// the description screen and a first acceptance starts the location chain; without it,
		// consent leads into the notification chain. Declining finishes the screen.
		if(FeatureFlags.isFeatureEnabled(310)) {
			if(getSharedPreferences("upgrade_user", Context.MODE_PRIVATE).getBoolean("allow_email_policy", false)) {
				Intent intent_start = new Intent(SplashActivity.this, StartDescriptionActivity.class);
				startActivity(intent_start);
				SplashActivity.this.finish();
				return;
			}
			else {
				final AlertDialogBuilder dialog = new AlertDialogBuilder(SplashActivity.this);
				dialog.setTitle(getString(R.string.app_name));
				final String message = getString(
						R.string.email_policy,
						getString(R.string.app_name)) + "<br/><br/> <a href='https://www.vendor.example/is/mobile/eula-android'>" + getString(R.string.kingsoft_policy_item) + "</a><br/> <a href='https://www.vendor.example/is/mobile/android/app-policy'>" + getString(R.string.personal_policy_item);
				// Newlines are turned into <br/> before HTML parsing, which would otherwise drop
				// them; LinkMovementMethod makes the policy anchors tappable.
				Spanned spanned = Html.fromHtml(message.replace("\n", "<br/>"));
				TextView messageView = dialog.messageView;
				messageView.setText(spanned);
				messageView.setMovementMethod(LinkMovementMethod.getInstance());
				dialog.positiveButton.setText(getBaseContext().getString(R.string.email_policy_agree));
				dialog.setNegativeText(getBaseContext().getString(R.string.email_policy_disagree));
				dialog.negativeButton.setBackground(getDrawable(android.R.color.darker_gray));
				dialog.setPositiveListener(v -> {
					dialog.dismiss();
					getSharedPreferences("upgrade_user", Context.MODE_PRIVATE).edit().putBoolean("allow_email_policy", true).apply();
					checkLocationAuth();
				});
				dialog.setNegativeListener(v -> {
					dialog.dismiss();
					finish();
				});
				dialog.show();
				return;
			}
		}
		else {
			if(getSharedPreferences("upgrade_user", Context.MODE_PRIVATE)
					.getBoolean("allow_email_policy", false)) {
				checkNotificationAuth();
				return;
			}
			
			final AlertDialogBuilder dialog = new AlertDialogBuilder(SplashActivity.this);
			dialog.setTitle(getString(R.string.new_app_name));
			// Only flag 102 shows policy links; the other variants show the plain consent text.
			if(FeatureFlags.isFeatureEnabled(102)) {
				final String message = getString(
						R.string.email_policy,
						getString(R.string.app_name)) + "<br/><br/> <a href='https://www.partner-a.example/terms/app/show/0001'>" + getString(R.string.kingsoft_policy_item) + "</a><br/> <a href='https://www.partner-a.example/terms/privacy'>" + getString(R.string.personal_policy_item);
				Spanned spanned = Html.fromHtml(message.replace("\n", "<br/>"));
				TextView messageView = dialog.messageView;
				messageView.setText(spanned);
				messageView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else {
				dialog.setMessage(getString(
						R.string.email_policy,
						getString(R.string.app_name)));
			}
			dialog.positiveButton.setText(getBaseContext().getString(R.string.email_policy_agree));
			dialog.setNegativeText(getBaseContext().getString(R.string.email_policy_disagree));
			dialog.negativeButton.setBackground(getDrawable(android.R.color.darker_gray));
			dialog.setPositiveListener(v -> {
				dialog.dismiss();
				getSharedPreferences("upgrade_user", Context.MODE_PRIVATE).edit().putBoolean("allow_email_policy", true).apply();
				checkNotificationAuth();
			});
			dialog.setNegativeListener(v -> {
				dialog.dismiss();
				finish();
			});
			dialog.show();
			return;
		}
	}
	/** 进入市场对话框*/
	private void showEnterMarketDlg() {
		// Kept in a field so that onDestroy can dismiss it and the button listeners can reach it
		// through the static getters. A touch outside does not close it.
		mDlgEnterMarket = new Dialog(this, R.style.Theme_dialog);
		mDlgEnterMarket.setContentView(R.layout.dialog_oem4_login);
		View okBtn = mDlgEnterMarket.findViewById(R.id.dialog_enter_market_btn_ok);
		okBtn.setOnClickListener(new EnterMarketOkListener(this));
		View cancelBtn = mDlgEnterMarket.findViewById(R.id.dialog_enter_market_btn_cancel);
		cancelBtn.setOnClickListener(new MarketDialogListener(this, 0));
		mDlgEnterMarket.setCanceledOnTouchOutside(false);
		mDlgEnterMarket.show();
	}
	/** 安装市场对话框*/
	private void showInstallMarketDlg() {
		// Shown when the tapnow service reports 2. Like the enter-market dialog it ignores touches
		// outside, and onDestroy dismisses it.
		mDlgInstallMarket = new Dialog(this, R.style.Theme_dialog);
		mDlgInstallMarket.setContentView(R.layout.dialog_oem4_install);
		View okBtn = mDlgInstallMarket.findViewById(R.id.dialog_market_install_btn_ok);
		okBtn.setOnClickListener(new MarketDialogListener(this, 1));
		View cancelBtn = mDlgInstallMarket.findViewById(R.id.dialog_market_install_btn_cancel);
		cancelBtn.setOnClickListener(new MarketDialogListener(this, 2));
		mDlgInstallMarket.setCanceledOnTouchOutside(false);
		mDlgInstallMarket.show();		
	}
	/** 跳转主界面*/
	private void toMainActy() {
		// Does not finish this screen; verify and projectOEM4Verify call finish themselves
		// afterwards.
		Intent intent = new Intent(
			SplashActivity.this, NewMainActivity.class);
		startActivity(intent);
	}
	/** 跳转认证界面*/
	private void toOnLineAty() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Flag 120 takes priority over 310, and the default is OnlineAuthActivity.
		intent.setClass(SplashActivity.this,
				FeatureFlags.isFeatureEnabled(120) ? MonsterAuthActivity.class :
				FeatureFlags.isFeatureEnabled(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class );
		startActivity(intent);
		SplashActivity.this.finish();
	}

	private void toTapnow() {
		// Built with the current thread's looper, so the enter-market dialog is shown on that
		// thread whichever thread verify runs on.
		mHandler = new Handler(new Handler.Callback() {			
			@Override
			public boolean handleMessage(Message msg) {
				  switch(msg.what) {
				  case SHOW_ENTER_MARKET:
					  	showEnterMarketDlg();
						break;
				  }
				return false;
			}
		});
		
		// Whichever of toTapnow or cacheVerify runs first creates the shared VerifyPrefs instance.
		// On the OEM4 path cacheVerify runs first, so its context is the application context.
		VerifyPrefs config = VerifyPrefs.instance;
		if (config == null) {
			config = new VerifyPrefs();
			config.context = this;
			VerifyPrefs.instance = config;
		}
		tapnowConfig = config;
		tapnow = new LicenseChecker(SplashActivity.this);
		// initService results: 0 schedules SplashTimerTask after 200 ms, 2 offers to install the
		// market app, and 1 or any other value closes the screen.
		final int ret = tapnow.initService();     
		switch (ret) {
				case 0:
					timer = new Timer();
					timer.schedule(new SplashTimerTask(this), 200);		
					break;
				case 2:
					showInstallMarketDlg();				
					break;
				case 1:
				default:
					SplashActivity.this.finish();
					break;
		}
	}
	
	private boolean cacheVerify() {	
		final Context context = getApplicationContext();
		VerifyPrefs config = VerifyPrefs.instance;
		if (config == null) {
			config = new VerifyPrefs();
			config.context = context;
			VerifyPrefs.instance = config;
		}
		SharedPreferences prefs = config.context.getSharedPreferences("tapnow", Context.MODE_PRIVATE);
		boolean hasVerify = prefs.getBoolean("hasVerify", false);
		long lastVerifyTime = prefs.getLong("lastverifyTime", 0L);
		long currentTime = System.currentTimeMillis();
		// 14 天内验证过则不再验证
		if(hasVerify && (currentTime - lastVerifyTime) <= 1209600000L) {
			return true;
		}
		return false;
	}
	
	private void updateCache() {		
		// commit writes synchronously, so the timestamp is on disk before verify opens the main
		// screen.
		tapnowConfig.setVerified(true);		
		long currentTime = System.currentTimeMillis();
		SharedPreferences.Editor editor = tapnowConfig.context.getSharedPreferences("tapnow", Context.MODE_PRIVATE).edit();
		editor.putLong("lastverifyTime", currentTime);
		editor.commit();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mPremiumReceiver);
		if (null != mDlgEnterMarket) {
			mDlgEnterMarket.dismiss();
		}
		if (null != mDlgInstallMarket) {
			mDlgInstallMarket.dismiss();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The service is unbound and stopped only when verify ran and both the service and its
		// context are set.
		if (tapnow != null && destoryTapnow) {
			TMMPService service = tapnow.service;
			if (service != null && tapnow.context != null) {
				service.unbind();
				tapnow.service.stopSelf();
			}
		}
		try {
			// Only posted runnables that were stored in fields can be removed here; the removal is
			// wrapped so a failure cannot break teardown.
			if (null != mRunnable200Verify) {
				mHandlerVerify.removeCallbacks(mRunnable200Verify);
			}
			if (null != mRunnable100Verify) {
				mHandlerVerify.removeCallbacks(mRunnable100Verify);
			}
			if(null != mRunnableOEM12Verify) {
				mHandlerVerify.removeCallbacks(mRunnableOEM12Verify);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Field initializers run before onCreate, so this receiver exists when onCreate registers it,
	 * even though it is declared here.
	 */
	private final BroadcastReceiver mPremiumReceiver = new DispatchingReceiver(this, 11);
	boolean isUpdatedSerialPremium() {
		return mUpdatedSerialPremium;
	}
	/**
	 * The three delShortcut methods all broadcast this action with this shortcut name.
	 */
	final private String action = "com.android.launcher.action.UNINSTALL_SHORTCUT";
	final private String shortcutName = "Example Guard";

	private void delShortcut() {
		final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(SplashActivity.this);
		// The flag is set before the removal is attempted, so removal is tried at most once even
		// if a broadcast throws; it is sent only below API 26.
		final boolean shortcutDeleted = prefs.getBooleanPref("del_short_cut", false);
		if (!shortcutDeleted)
			prefs.putBooleanPref("del_short_cut", true);
		try {
			if (!shortcutDeleted) {
					if(Build.VERSION.SDK_INT < 26) {
						Log.d("SplashActivity", "delete shortcuts");
						delShortcut1();
						delShortcut2();
						delShortcut3();
					}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}
	
	private void delShortcut2() {
		final Intent shortcut = new Intent(action);
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		// getLocalClassName is relative to the package, so for a package "a.b" and local name
		// "main.SplashActivity" the component becomes "a.b.main.SplashActivity".
		String clazz = getPackageName() + "." + getLocalClassName();
		final ComponentName componentName = new ComponentName(getPackageName(), clazz);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(componentName));
		sendBroadcast(shortcut);
	}
	
	public void delShortcut1() {
		Intent shortcut = new Intent(action);
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		/*
		 * 注意： 要删除快捷方式，Intent里的 Action，名称 以及启动类的包和类名都要和创建快捷方式时候保持一致才行。
		 * 及这个intent 和创建快捷图标那个intent内容要 equals 才行(这里必须equals,否则删除不掉)
		 */

		Intent intent = new Intent(this, SplashActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}
	
	public void delShortcut3() {
		Intent shortcut = new Intent(action);
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

		// This variant matches the package's own launch intent, as the package manager reports it.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getPackageManager().getLaunchIntentForPackage(getPackageName()));
		sendBroadcast(shortcut);
	}
	
	private String getOldVersionSN() {
		SharedPreferences settings = getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
		// Returns "" when the old preference entry is missing, and callers treat that as no
		// serial.
		String sn = settings.getString("License", "");
		return sn;
	}
	
	private String getOldVersionOEM5KMSSN() {
		SharedPreferences settings = getSharedPreferences("jp.velberia.kmsplusoem5_kms_preferences", Context.MODE_PRIVATE);
		// Tries the first store and falls back to the second only when the first holds an empty
		// serial.
		String sn = settings.getString("serial", "");
		if(TextUtils.isEmpty(sn)) {
			settings = getSharedPreferences("com.ikingsoftjp.mguardprooem5_kms_preferences", Context.MODE_PRIVATE);
			sn = settings.getString("serial", "");
		}
		return sn;
	}
	
	private String getOldVersionOEM5SN() {
		SharedPreferences settings = getSharedPreferences("jp.velberia.kmsplusoem5_preferences", Context.MODE_PRIVATE);
		// Uses the same two-store lookup, with the "save_sn" key; the result is "" when neither
		// store holds a serial.
		String sn = settings.getString("save_sn", "");
		if(TextUtils.isEmpty(sn)) {
			settings = getSharedPreferences("com.ikingsoftjp.mguardprooem5_preferences", Context.MODE_PRIVATE);
			sn = settings.getString("save_sn", "");
		}
		return sn;
	}
}
