/*
 * Shows the app-lock password screen in one of two modes, picked by the "show_type" intent extra:
 * setting a new password, or checking the current one before a reset. onCreate binds the views,
 * runs the matching init method and attaches CheckPwdClickListener instances with codes 0 to 3.
 * The static helpers give code outside the class the private finish logic, the password check and
 * two edit fields. The stored password is the hex form of an MD5 digest under the "password"
 * preference, and the set and check paths both build it the same way. Errors are reported through
 * one hint view.
 */
package jp.velberia.kmsplus.appLock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AppUtils2;
import unnamed.CheckPwdClickListener;
import unnamed.HexUtils;
import unnamed.ServerApi;
import unnamed.Utils;

public class CheckAppLockPwdActivity extends BaseActivity {

	private EditText mEditPassword = null;
	private EditText mEditConfirmPassword = null;
	private EditText mEditPrevPassword = null;
	private Button mButtonOk = null;
	private Button mButtonCancal = null;

	private TextView mMessageHint = null;
	private TextView mSetPasswordTitle = null;
	private TextView mSetPasswordDescription = null;
	
	private final String TAG = "CheckAppLockPwd";

	/**
	 * Result codes of checkIfPasswordCorrect: 0 for a match with the stored hash, -1 for a
	 * failure, and 1 when the fake-space password was entered.
	 */
	private static final int CHECK_PASSWORD_CORRECT = 0;
	private static final int CHECK_PASSWORD_INCORRECT = -1;
	private static final int CHECK_PASSWORD_FAKE_MODE = 1;
	
	/**
	 * Defaults to 0 when the intent has no "show_type", in which case neither init method runs and
	 * finishActivity does nothing.
	 */
	int nShowType = 0;

	/** 1: reset password */
	public static final int SHOW_TYPE_RESET_PASSWORD = 1;
	/** 2: set password */
	public static final int SHOW_TYPE_SET_PASSWORD = 2;

	
	public static void closeActivity(CheckAppLockPwdActivity activity) {
		activity.finishActivity();
	}

	public static int checkPassword(CheckAppLockPwdActivity activity, String strPwd) {
		return activity.checkIfPasswordCorrect(strPwd);
	}

	public static EditText getConfirmPasswordEdit(CheckAppLockPwdActivity activity) {
		return activity.mEditConfirmPassword;
	}

	public static EditText getPrevPasswordEdit(CheckAppLockPwdActivity activity) {
		return activity.mEditPrevPassword;
	}
	
	/**
	 * Set mode just finishes. Reset mode first brings SettingActivity forward with clear-top and
	 * then finishes. Any other type leaves the screen open.
	 */
	private void finishActivity() {
		switch(nShowType) {
		case SHOW_TYPE_SET_PASSWORD:
			this.finish();
			break;
		case SHOW_TYPE_RESET_PASSWORD :
			AppUtils2.startActivityClearTop(CheckAppLockPwdActivity.this, SettingActivity.class);
			this.finish();	
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");

		setCustomContentView(R.layout.activity_app_lock_set_pwd);
		setCustomHeaderTitle(R.string.app_lock_title);
		
		super.onCreate(savedInstanceState);

		mEditPassword = (EditText) findViewById(R.id.idAppLockPwd);
		mEditConfirmPassword = (EditText) findViewById(R.id.idAppLockConfirmPwd);
		mEditPrevPassword = (EditText) findViewById(R.id.idAppLockPrevPwd);
		mButtonOk = (Button) findViewById(R.id.idAppLockSetPwdOkButton);
		mButtonCancal = (Button) findViewById(R.id.idAppLockCancelButton);
		
		mMessageHint = (TextView) findViewById(R.id.idAppLockHint);
		mSetPasswordTitle = (TextView) findViewById(R.id.idSetPaswordTitle);
		mSetPasswordDescription = (TextView) findViewById(R.id.idSetPaswordDesccription);

		// The mode must be read before the switch below, because it decides which listener code
		// the OK button gets.
		nShowType = getIntent().getIntExtra("show_type", 0);
		
		switch(nShowType) {
		case SHOW_TYPE_SET_PASSWORD:
			setPasswordInit();
			break;
		case SHOW_TYPE_RESET_PASSWORD:
			resetPasswordInit();
			break;
		}

		View view = findViewById(R.id.activity_base_header);
		View backLayout = view.findViewById(R.id.layout_header_backbutton_layout);
		backLayout.setOnClickListener(new CheckPwdClickListener(this, 0));
		mButtonCancal.setOnClickListener(new CheckPwdClickListener(this, 1));

		AppUtils2.bindTextWatcher(mEditPassword);
		AppUtils2.bindTextWatcher(mEditConfirmPassword);
		AppUtils2.bindTextWatcher(mEditPrevPassword);
	}

	@Override
	public void onBackPressed() {
	
		Log.d(TAG, "onBackPressed");
		// Back is routed to finishActivity instead of super, so reset mode returns to
		// SettingActivity and show type 0 ignores back.
		finishActivity();		
	}

	/**
	 * Reset mode shows the previous-password field and hides the set-password title and
	 * description. OK is bound with listener code 2.
	 */
	private void resetPasswordInit() {

		mEditPrevPassword.setVisibility(View.VISIBLE);
		mSetPasswordTitle.setVisibility(View.GONE);
		mSetPasswordDescription.setVisibility(View.GONE);
		mButtonOk.setOnClickListener(new CheckPwdClickListener(this, 2));
	}

	/**
	 * Set mode hides the previous-password field and shows the title and description. OK is bound
	 * with listener code 3.
	 */
	private void setPasswordInit() {

		mEditPrevPassword.setVisibility(View.GONE);
		mSetPasswordTitle.setVisibility(View.VISIBLE);
		mSetPasswordDescription.setVisibility(View.VISIBLE);
		mButtonOk.setOnClickListener(new CheckPwdClickListener(this, 3));
	}

	/**
	 * Hashes strPwd with MD5 using the platform default charset and hex-encodes the digest to
	 * compare with the stored "password" value. If that fails, the fake-space branch instead
	 * compares the trimmed text of mEditPassword in plain form with "fake_space_password". The
	 * hint is cleared only on a real match, and the fake-mode result leaves it as it was.
	 */
	private int checkIfPasswordCorrect(String strPwd) {

		ServerApi serverApi = new ServerApi(this);
		
		String strDefPwd = ((SharedPreferences) serverApi.prefs).getString("password", null);
	    
		boolean bFakePwdOn = serverApi.getBooleanPref("fake_space_switch");

		String strSavePwd = ((SharedPreferences) serverApi.prefs).getString("fake_space_password", "");

		// MD5 encoding
		MessageDigest digester2 = null;
		try {
			digester2 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		String input = strPwd;
		digester2.update(input.getBytes());
		byte[] hash = digester2.digest();
		String strEnterPwd = HexUtils.toHexString(hash);

		// The stored value is written in this same hex form by checkIfSetPasswordCorrect, so the
		// strings match only when both sides hash the same text.
		if (strDefPwd.equals(strEnterPwd)) {

			setMessageHint(null);
			return CHECK_PASSWORD_CORRECT;

		} else if (bFakePwdOn && mEditPassword.getText().toString().trim().equals(strSavePwd)) {

			return CHECK_PASSWORD_FAKE_MODE;

		} else {

			setMessageHint(getString(R.string.strPrivacyPwdIncorrect));
			return CHECK_PASSWORD_INCORRECT;
		}
	}

	/**
	 * A null message hides the hint with INVISIBLE, so the layout keeps its space.
	 */
	public void setMessageHint(String strMsg) {

		View view = mMessageHint;
		
		if (strMsg != null) {

			view.setVisibility(View.VISIBLE);
			mMessageHint.setText(strMsg);	

		} else {

			view.setVisibility(View.INVISIBLE);
		}	
	}

	/**
	 * Checks run in order, and the first failure sets its hint and returns false. For example,
	 * "abc12" fails the 6–20 length rule, "abc-123" fails the alphanumeric rule, and "abc123" with
	 * a confirmation of "abc124" fails the match. Only a passing pair is hashed and saved.
	 */
	public boolean checkIfSetPasswordCorrect() {

		ServerApi serverApi = new ServerApi(this);
		
		String strPwd = Utils.getTrimmedText(mEditPassword);
		String strConfirmPwd = Utils.getTrimmedText(mEditConfirmPassword);

		if(strPwd.equals("")) {

			setMessageHint(getString(R.string.app_lock_input_pwd));
			return false;
		}

		String strInput = Utils.getTrimmedText(mEditPassword);
		
		// Both ends of the range are inclusive, so 6 and 20 characters pass and 21 fails.
		if(!Pattern.compile("^.{6,20}$").matcher(strInput.trim()).matches()) {
			
			setMessageHint(getString(R.string.applock_password_check_format));
			return false;
		}
		
		if (!Pattern.matches("^[A-Za-z\\d]+$", strPwd)) {
			
			setMessageHint(getString(R.string.strPrivacyPwdAlphanumeric));
			return false;
		}

		if (strPwd.equals(strConfirmPwd)) {

			MessageDigest digester2 = null;

			try {
				digester2 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			String input = strPwd;
			digester2.update(input.getBytes());
			byte[] hash = digester2.digest();
			String strMd5Pwd = HexUtils.toHexString(hash);
			
			serverApi.setStringPref("password", strMd5Pwd);
			
			return true;
		}

		setMessageHint(getString(R.string.strPrivacyPwdConfirmIncorrect));
		return false;
	}
}
