/*
 * Runs a four-page introduction pager and, once the phone-state, phone-number and contacts
 * permissions are granted, stores a device uid and starts license verification. checkAuth drives
 * the permission requests one at a time, and oemVerifyBranch then chooses by user type between a
 * paid-status request, marking the user premium, or project100Verify. project100Verify in turn
 * picks an encrypted activation string from the clipboard, a serial obtained through OnlineAuth,
 * or a delayed StartDescriptionCheckTask on mHandlerVerify. Listener, receiver and task objects
 * built with this activity and an integer selector reach its private state through the public
 * static accessors. A receiver for the premium and check actions is registered in onCreate and
 * unregistered in onDestroy.
 */
package jp.velberia.kmsplus.startDescription;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.NoScrollViewPager;
import jp.evvania.auth.OnlineAuth;

import unnamed.ClickDispatcher;
import unnamed.LinkSpan;
import unnamed.DispatchRunnable;
import unnamed.OnlineAuthHelper;
import unnamed.StartDescriptionPage;
import unnamed.ComposeIconButton;
import unnamed.StartClickListener;
import unnamed.PagerPage;
import unnamed.DispatchingReceiver;
import unnamed.StartDescriptionCheckTask;
import unnamed.StartDescriptionPagerAdapter;
import unnamed.LogUtils;
import unnamed.PagerPageListener;
import unnamed.FeatureFlags;
import unnamed.PollTask;
import unnamed.PageChangeCallback;
import unnamed.TaskHandler;
import unnamed.PermissionUtils;
import unnamed.BackgroundWorkTask;
import unnamed.HexUtils;
import unnamed.DialogUtil;
import unnamed.AppUtils2;
import unnamed.PhoneSafePrefs;
import unnamed.ReceiverCompat;
import unnamed.AlertDialogBuilder;
import unnamed.CommonUtils2;

public class StartDescriptionActivity extends Activity {

	/**
	 * Swiping is turned off in init with setNoScroll(true), so page changes come from code rather
	 * than from gestures.
	 */
	private NoScrollViewPager mViewPager;
	private Button next, skip, setAccess;
	/**
	 * The four StartDescriptionPage instances in page order 0 to 3; the same pages are also copied
	 * into pagerAdapter.pages.
	 */
	private List<PagerPage> viewList;
	/**
	 * Indicator dots, one fewer than the pages because init passes viewList.size()-1, so four
	 * pages give three dots.
	 */
	private List<ImageView> points;

	ViewGroup group;
	private StartDescriptionPagerAdapter pagerAdapter;




	/**
	 * Marks clipboard text as an activation string; the prefix is 15 characters, so
	 * project100Verify requires a length above 15 and verifyClipboard drops those 15 before
	 * decoding.
	 */
	private final static String CLIPBOARD_START_STRING = "kingsoft_start=";

	// AES key for decrypting clipboard string
	private final static String AES_KEY = "YOUR_AES_KEY_16B";

	/**
	 * Both actions are added to the filter of mPremiumReceiver in onCreate.
	 */
	public final static String ACTION_PREMIUM = "com.ixvatra.security.main.action.premium";
	public final static String ACTION_CHECK = "com.ixvatra.security.main.action.check";
	private static String TAG = "StartDescriptionActivity";

	private Dialog mDialog;
	/**
	 * One request code is shared by all three permission requests and by the rationale dialog, so
	 * both result callbacks simply re-enter checkAuth when they see it.
	 */
	private int phonePermissionRC = 10000;

	/**
	 * Keeps the last task posted in the no-serial branch of project100Verify.
	 */
	private Runnable mRunnable100Verify;

	/**
	 * Starts false and is only ever set to true, through setMUpdatedSerialPremium; nothing in this
	 * class clears it.
	 */
	private boolean mUpdatedSerialPremium = false;

	/**
	 * Starts true; onCreate sets it to false when it asks for a premium check, so that call
	 * happens at most once from there, and other holders share the same instance through
	 * getMAtomicBoolean.
	 */
	private AtomicBoolean mAtomicBoolean = new AtomicBoolean(true);
	/**
	 * The handler, receiver and page listener route their events back here by the integer selector
	 * they are built with.
	 */
	private Handler mHandlerVerify = new TaskHandler(this, 16);
	private BroadcastReceiver mPremiumReceiver = new DispatchingReceiver(this, 12);
	PageChangeCallback onPageChangeListener = new PagerPageListener(this, 6);

	// Entry points for the listeners, receivers and posted tasks of this screen.
	public static String getTag() {
		return TAG;
	}

	public static String getLogTag() {
		return TAG;
	}

	public static List<PagerPage> getPageList(StartDescriptionActivity activity) {
		return activity.viewList;
	}

	public static List<ImageView> getPagePoints(StartDescriptionActivity activity) {
		return activity.points;
	}

	public static Button getFinishView(StartDescriptionActivity activity) {
		return activity.setAccess;
	}

	public static Button getNextView(StartDescriptionActivity activity) {
		return activity.next;
	}

	public static NoScrollViewPager getViewPager(StartDescriptionActivity activity) {
		return activity.mViewPager;
	}

	public static void finishOnClick(StartDescriptionActivity activity, View view) {
		activity.finishOnClick(view);
	}

	public static void callCheckAuth(StartDescriptionActivity activity) {
		activity.checkAuth();
	}

	public static Dialog getMDialog(StartDescriptionActivity activity) {
		return activity.mDialog;
	}

	public static boolean isMUpdatedSerialPremium(StartDescriptionActivity activity) {
		return activity.mUpdatedSerialPremium;
	}

	public static void setMUpdatedSerialPremium(StartDescriptionActivity activity) {
		activity.mUpdatedSerialPremium = true;
	}

	public static Handler getMHandlerVerify(StartDescriptionActivity activity) {
		return activity.mHandlerVerify;
	}

	public static AtomicBoolean getMAtomicBoolean(StartDescriptionActivity activity) {
		return activity.mAtomicBoolean;
	}

	public static void onVerifyResult(StartDescriptionActivity activity, int vr, String serial) {
		activity.onVerifyResult(vr, serial);
	}

	public static void runProject100Verify(StartDescriptionActivity activity) {
		activity.project100Verify();
	}

	public static void callVerifyClipboard(StartDescriptionActivity activity, String clipContent) {
		activity.verifyClipboard(clipContent);
	}
	/**
	 * Must run after setContentView, since every view is looked up by id; the three buttons get
	 * StartClickListener selectors 0, 1 and 2.
	 */
	private void init() {
		viewList = new ArrayList<PagerPage>();
		next = findViewById(R.id.startup_next);

		next.setOnClickListener(new StartClickListener(this, 0));

		skip = findViewById(R.id.startup_skip);
		skip.setOnClickListener(new StartClickListener(this, 1));

		setAccess = findViewById(R.id.startup_set_access);
		setAccess.setOnClickListener(new StartClickListener(this, 2));

		// For the English language code the finish button shows the next-step text instead of its
		// layout text.
		if(AppUtils2.getLanguageCode(getBaseContext()).equals("en"))
		{
			setAccess.setText(R.string.next_step);
		}

		mViewPager = findViewById(R.id.activity_start_description_viewpager);
		mViewPager.setNoScroll(true);
		StartDescriptionPage v1 = new StartDescriptionPage(0);
		v1.context = getBaseContext();
		v1.initView();
		addView(viewList, v1);
		StartDescriptionPage v2 = new StartDescriptionPage(1);
		v2.context = getBaseContext();
		v2.initView();
		addView(viewList,v2);
		StartDescriptionPage v3 = new StartDescriptionPage(2);
		v3.context = getBaseContext();
		v3.initView();
		addView(viewList,v3);
		StartDescriptionPage v4 = new StartDescriptionPage(3);
		v4.context = getBaseContext();
		v4.initView();
		addView(viewList, v4);

		// Pages are added to viewList first and then copied into the adapter before it is attached
		// to the pager.
		pagerAdapter = new StartDescriptionPagerAdapter(this);
		pagerAdapter.pages.addAll(viewList);
		mViewPager.setAdapter(pagerAdapter);

		// Uses addOnPageChangeListener from API 24 and the single-listener setter below that.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mViewPager.addOnPageChangeListener(onPageChangeListener);
		}else {
			mViewPager.setOnPageChangeListener(onPageChangeListener);
		}
		initPoints(viewList.size()-1);

	}
	private void addView(List<PagerPage> v, PagerPage pv){
		v.add(pv);
	}
	/**
	 * Each dot is a 15 by 15 pixel image inside its own wrapper layout with 4 pixels of side
	 * padding; only the first dot starts as selected.
	 */
	private void initPoints(int viewCount) {
		points = new ArrayList<>();
		group = (ViewGroup) findViewById(R.id.startup_points);
		for (int i = 0; i < viewCount; i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setPadding(4, 0, 4, 0);

			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			points.add(imageView);
			if (i == 0) {
				points.get(i).
						setBackgroundResource(R.drawable.startup_page_point_selected);
			} else {
				points.get(i).
						setBackgroundResource(R.drawable.startup_page_point_normal);
			}
			linearLayout.addView(imageView);
			group.addView(linearLayout);
		}
	}

	/**
	 * The clicked view is ignored; the activity just finishes.
	 */
	private void finishOnClick(View view) {
		this.finish();
	}

	/**
	 * Opens the main screen on success, otherwise shows the matching error dialog;
	 * the verification result is saved in both cases.
	 **/
	private void onVerifyResult(final int vr, String serial) {
		Intent intent;
		// Any vr not listed below, such as 0 or 8, keeps this network-error message.
		int msg = R.string.verify_active_code_network_error;
		boolean result = false;

		switch (vr) {
			case 1:
				// update saved serial/premium after verifying serial
				result = true;
				intent = new Intent();
				intent.setClass(getBaseContext(), NewMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case 2:
				msg = R.string.verify_active_code_upper_limit_new;
				break;
			case 3:
				msg = R.string.verify_active_code_no_exist;
				break;
			case 4:
				msg = R.string.verify_active_code_wrong_version;
				break;
			case 5:
				msg = R.string.verify_active_code_wrong_expired;
				break;
			case 6:
			case 7:
				msg = R.string.verify_active_code_not_valid;
				break;
		}

		// Every result except 1 shows a single-button dialog whose confirm goes to ClickDispatcher
		// selector 10.
		if (vr != 1) {
			final AlertDialogBuilder alert = new AlertDialogBuilder(this);
			if (vr == 2) {
				String str = getString(msg);
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				// The link covers the last characters but one, so for a 20-character message it
				// spans indices 16 to 18; the message must be at least four characters long, and
				// 33 is SPAN_INCLUSIVE_INCLUSIVE.
				style.setSpan(new LinkSpan(this, 3), str.length() - 4, str.length() - 1, 33);
				alert.messageView.setText(style);
			} else {
				alert.setMessage(getString(msg));
			}
			alert.setOnConfirmListener(new ClickDispatcher(this, 10));
			alert.setSingleButton();
			alert.show();
		}

		// Runs for every result, after finish() on success, with result true only when vr is 1.
		OnlineAuthHelper.saveAuthState(getBaseContext(), serial, result, vr);
	}

	/**
	 * Base64-decodes the text, then decrypts it with AES/ECB/PKCS7Padding from the BC provider,
	 * using the bytes of AES_KEY in the default charset; any of the listed crypto errors yields an
	 * empty string.
	 */
	private String decrypt(String res) {
		byte[] data = res.getBytes();

		data = Base64.decode(data, Base64.DEFAULT);

		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(), "AES"));
			byte plainText[] = cipher.doFinal(data);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidKeyException | BadPaddingException | IllegalBlockSizeException | NoSuchProviderException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the text of the first item in the primary clip, or null when the service, clip, item
	 * or text is missing at any step.
	 */
	private String getClipboardContent() {
		// Get clipboard
		final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null)
			return null;
		ClipData clipData = clipboard.getPrimaryClip();
		if (clipData == null || clipData.getItemCount() == 0)
			return null;
		ClipData.Item item = clipData.getItemAt(0);
		if (item == null)
			return null;
		CharSequence text = item.coerceToText(this);
		if (text == null)
			return null;

		// Clipboard content
		return text.toString();
	}

	/**
	 * Expects text that starts with CLIPBOARD_START_STRING, as project100Verify checks before
	 * handing it to a PollTask on the thread pool; the verification result and serial are posted
	 * to the UI thread with DispatchRunnable selector 5.
	 */
	private void verifyClipboard(String clipContent) {
		String encryptedString = clipContent.substring(CLIPBOARD_START_STRING.length());
		String serial = decrypt(encryptedString);
		int result = OnlineAuthHelper.verifyAuth(getBaseContext(), serial);
		Log.d(TAG, "project100Verify\uff1a result of clipboard verification is " + result);
		runOnUiThread(new DispatchRunnable(this, result, 5 ,serial));
	}


	/**
	 * Branches on the user type returned by CommonUtils2.getUserType().
	 **/
	private void oemVerifyBranch() {

		// With feature 310 off, nothing further is started from here after checkAuth has shown the
		// loading dialog.
		if (!FeatureFlags.isEnabled(310))
			return;

		int login_type = CommonUtils2.getUserType(this);
		LogUtils.logValue(login_type, "User type is ", TAG);
		// read preferences for getting viesion info
		SharedPreferences pres = getSharedPreferences("DataSave", 0);
		SharedPreferences ppres = getSharedPreferences("upgrade_user", 0);
		int oldversion = ppres.getInt("old_version", 0);

		switch (login_type) {
			case 0:
				Log.d(TAG, "TYPE_UNKNOWN USER");
				// isUpdate is true only when old_version is absent or 0 and agree is stored as
				// false; a missing agree key counts as true.
				boolean isUpdate = ((oldversion == 0x0) &&
						(pres.getBoolean("agree", true) == false));
				// Unknown users get a paid-status request that reports through mHandlerVerify and
				// is given StartDescriptionCheckTask selector 0.
				CommonUtils2.requestPaidUserStatus(this, isUpdate, mHandlerVerify, new StartDescriptionCheckTask(this,0));
				break;
			case 1:
				Log.d(TAG, "TYPE_PAY USER");
				PhoneSafePrefs pr = PhoneSafePrefs.getInstance(getBaseContext());
				// Paid users are marked premium without a serial and not expired, then task
				// selector 1 runs after 2.5 seconds.
				pr.enableNosnPremium();
				pr.setSerialExpire(false);
				mHandlerVerify.postDelayed(new StartDescriptionCheckTask(this,1), 2500);
				break;
			case 2:
				Log.d(TAG, "TYPE_FREE USER");
				project100Verify();
				break;
			default:
				break;
		}
	}


	/**
	 * The routes are tried in order: clipboard, then serial, then a delayed task. For example,
	 * clipboard text with the prefix plus more characters wins even when a serial exists, provided
	 * feature 310 is on.
	 */
	private void project100Verify() {
		BackgroundWorkTask task;

		OnlineAuth authT = new OnlineAuth();

		String serial = authT.getSN(getApplicationContext(), getIntent(),
				ComposeIconButton.getUid(getBaseContext()));
		String clipContent = getClipboardContent();
		Log.d(TAG, "project100Verify");
		if (FeatureFlags.isEnabled(310) && clipContent != null &&
				clipContent.startsWith(CLIPBOARD_START_STRING) && clipContent.length() > 15) {
			AppContext.getInstance().threadPool.execute(new PollTask(8, this, clipContent));
			return;
		} else if (!serial.equals("NO_SERIAL")) {
			task = new BackgroundWorkTask(this, serial);
			task.execute(new Void[0]);
			return;
		} else {
			// Without a clipboard string or serial, StartDescriptionCheckTask selector 2 runs 2.5
			// seconds later on mHandlerVerify.
			mRunnable100Verify = new StartDescriptionCheckTask(this,2);
			mHandlerVerify.postDelayed(mRunnable100Verify, 2500);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// The rationale dialog may return through this callback with the shared request code; the
		// result code is ignored and the permissions are checked again.
		if(requestCode == phonePermissionRC){
			checkAuth();
		}
	}

	/**
	 * Only the first missing permission is requested per call: phone state, then phone numbers on
	 * API 30 and above, then contacts. Each answer re-enters here, so a user who grants all three
	 * passes through three times before the final branch runs.
	 */
	private void checkAuth() {
		int phoneAuth = PermissionUtils.checkSelfPermission(
				getBaseContext(), android.Manifest.permission.READ_PHONE_STATE);
		Log.d(TAG, "phone permission:" + (phoneAuth));
		int permissionTelAuth = PermissionUtils.checkSelfPermission(
				getBaseContext(), android.Manifest.permission.READ_PHONE_NUMBERS);
		int permissionContactAuth = PermissionUtils.checkSelfPermission(
				getBaseContext(), android.Manifest.permission.READ_CONTACTS);
		if(phoneAuth != PackageManager.PERMISSION_GRANTED){
			Log.d(TAG, "phone permission denied");
			if(PermissionUtils.shouldShowRequestPermissionRationale(
					this, Manifest.permission.READ_PHONE_STATE)){
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_tel_auth), Manifest.permission.READ_PHONE_STATE, phonePermissionRC);
				Log.d(TAG, "should show");
			}else{
				Log.d(TAG, "should not show");
				PermissionUtils.requestPermissions(this,
						new String[]{Manifest.permission.READ_PHONE_STATE},
						phonePermissionRC
				);
			}
		}else if(permissionTelAuth != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 30){
			if(PermissionUtils.shouldShowRequestPermissionRationale(
					this, Manifest.permission.READ_PHONE_NUMBERS)){
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_tel_auth), Manifest.permission.READ_PHONE_NUMBERS, phonePermissionRC);
			}else{
				PermissionUtils.requestPermissions(this,
						new String[]{Manifest.permission.READ_PHONE_NUMBERS},
						phonePermissionRC
				);
			}
		}
		else if(permissionContactAuth != PackageManager.PERMISSION_GRANTED){
			if(PermissionUtils.shouldShowRequestPermissionRationale(
					this, Manifest.permission.READ_CONTACTS)){
				AppUtils2.showPermissionDialog(this, getResources().getString(R.string.splash_contact_auth), Manifest.permission.READ_CONTACTS, phonePermissionRC);
			}else{
				PermissionUtils.requestPermissions(this,
						new String[]{Manifest.permission.READ_CONTACTS},
						phonePermissionRC
				);
			}
		}
		else{
			Log.d(TAG, "phone permission granted");
			TelephonyManager telephonyManager = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			//set uid
			String uid = "";
			// The uid is set only while the stored one is empty. On API 29 and above it is the hex
			// MD5 of the account email, or a random UUID without one, and it stays empty if MD5 is
			// unavailable. API 26 to 28 uses getImei, and older versions use getDeviceId.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				if(ComposeIconButton.getUid(getBaseContext()).equals("")) {
					// use google account
					String gmail = CommonUtils2.getGoogleAccountEmail(getBaseContext());
					if (gmail != null) {
						final String HOME_URL = AppUtils2.HOME_URL;
						MessageDigest md;
						try {
							md = MessageDigest.getInstance("MD5");
							md.update(gmail.getBytes());
							uid = HexUtils.bytesToHex(md.digest());
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					} else {
						UUID id = UUID.randomUUID();
						uid = id.toString();
					}
					ComposeIconButton.setUid(getBaseContext(), uid);
				}
			}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				if(ComposeIconButton.getUid(getBaseContext()).equals("")) {
					ComposeIconButton.setUid(getBaseContext(), telephonyManager.getImei());
				}
			}else{
				if(ComposeIconButton.getUid(getBaseContext()).equals("")) {
					ComposeIconButton.setUid(getBaseContext(), telephonyManager.getDeviceId());
				}
			}

			// The loading dialog is kept in mDialog so the other classes can reach it through
			// getMDialog.
			mDialog = DialogUtil.showLoadingDialog(this, getResources().getString(R.string.page_loading), false, true);
			oemVerifyBranch();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		Log.d(TAG, "callback");
		if(requestCode == phonePermissionRC){
			// The activity finishes only when the first request is denied and no rationale is to
			// be shown; an empty result array, as on a cancelled request, just re-runs checkAuth.
			if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
					&& !PermissionUtils.shouldShowRequestPermissionRationale(this, permissions[0])) {
				finish();
				return;
			}
			checkAuth();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 110 allows any orientation; otherwise the screen is locked to portrait.
		setRequestedOrientation(
				FeatureFlags.isEnabled(110) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_start_description);

		// init runs after setContentView because it looks up views from this layout.
		init();
		// register premium receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_PREMIUM);
		filter.addAction(ACTION_CHECK);

		// From API 33 registration goes through ReceiverCompat; older versions use the plain
		// registerReceiver call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			ReceiverCompat.register(
					this, mPremiumReceiver, filter);
		}else {
			registerReceiver(mPremiumReceiver, filter);
		}

		// request check premium as soon as we can
		if (mAtomicBoolean.get() && AppContext.getInstance().isBillingReady()) {
			mAtomicBoolean.set(false);
			AppContext.getInstance().checkPremium();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is released here.
		if (mPremiumReceiver != null) {
			unregisterReceiver(mPremiumReceiver);
		}
	}
}
