/*
 * Single-screen setup that shows the anti-theft password, the safe phone number and, when feature
 * flag 104 is enabled, the unlock password fields together. Private checks validate and save each
 * value. Static wrappers taking the activity expose these checks, code generation, the code dialog
 * and opening to callers outside the class. The open button's ClickDispatcher2 and the dialog's
 * ClickHandler3 both receive this activity. One shared toast field is reused by the checks and
 * cancelled in onPause. Opening starts PhoneSafeService, sets the "opened" and SIM-change
 * preferences and finishes.
 */
package jp.velberia.kmsplus.burglar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.security.SecureRandom;
import java.util.Random;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.PhoneSafeService;

import unnamed.AppUtils;
import unnamed.CancelListener;
import unnamed.ClickDispatcher2;
import unnamed.ClickHandler3;
import unnamed.FeatureFlags;
import unnamed.ImageGetterHelper;
import unnamed.MemoryToastHelper;
import unnamed.PasswordWatcher;
import unnamed.Utils;

public class BurglarOpenSetActivity extends BaseActivity {

	/**
	 * Draws each character from a table of only 1 to 9, using SecureRandom. nextInt(9) yields 0 to
	 * 8, which indexes the nine entries, so zero never appears: digits 4 can give "3917" but never
	 * "3017".
	 */
	private String getRandomDigits(int digits) {
		char[] utable = { '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		StringBuffer uniqueId = new StringBuffer();
		Random rand = new SecureRandom();

		for (int i = 0; i < digits; i++)
			uniqueId.append(utable[rand.nextInt(9)]);

		return uniqueId.toString();
	}

	/**
	 * Set in an instance initializer, which runs before any constructor body, with the helper's
	 * activity field pointing at this activity.
	 */
	final Html.ImageGetter imageGetter;
	{
		final ImageGetterHelper helper = new ImageGetterHelper();
		helper.activity = this;
		imageGetter = helper;
	}

	private void initButton() {
		View button = findViewById(R.id.open_burglar_button);
		((Button) button).setOnClickListener(new ClickDispatcher2(this, 11));
	}

	/**
	 * Checks the trimmed password and confirmation in order: each is at least six characters, then
	 * the two are equal. The first failure shows its toast and returns false, and only a full pass
	 * saves "burglar_password". For example, "abc123" and "abc124" pass the length checks but fail
	 * equality.
	 */
	private Boolean checkPassword() {
		EditText pwdEdit = (EditText) findViewById(R.id.burglar_password);
		EditText passwordConfirmEdit = (EditText) findViewById(R.id.confirm_burglar_password);

		String strPwd = Utils.getTrimmedText(pwdEdit);
		String passwordConfirm = Utils.getTrimmedText(passwordConfirmEdit);

		// One Toast object is created lazily and reused with new text for every message from these
		// checks.
		if (strPwd.length() < 6) {
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.password_tip));
			toast.show();
			pwdEdit.requestFocus();
			return false;
		}

		if (passwordConfirm.length() < 6) {
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.password_tip));
			toast.show();
			passwordConfirmEdit.requestFocus();
			return false;
		}

		if (!strPwd.equals(passwordConfirm)) {
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.password_inconsistent));
			toast.show();
			return false;
		}

		AppUtils.setPrefString(getBaseContext(),
				"burglar_password", strPwd);
		return true;
	}

	/**
	 * An empty or blank number is cleared and focused. Otherwise the trimmed number is saved as
	 * "safe_phonenum".
	 */
	private Boolean checkSafePhone() {
		EditText deviceIdEdit2 = (EditText) findViewById(R.id.safe_phone);
		String strPhone=Utils.getTrimmedText(deviceIdEdit2);
		
		if (TextUtils.isEmpty(strPhone)) {
			showToast(R.string.safephone_empty);
			deviceIdEdit2.setText("");
			deviceIdEdit2.requestFocus();
			return false;
		}
		
		AppUtils.setPrefString(getBaseContext(),
				"safe_phonenum",strPhone);
		return true;
	}
	
	/**
	 * Uses the same length and match rules as checkPassword. It also requires the unlock password
	 * to differ from the anti-theft password, and only then saves "unlock_password".
	 */
	private Boolean checkUnlockPassword() {
		EditText pwdEdit = (EditText) findViewById(R.id.unlock_password);
		EditText passwordConfirmEdit = (EditText) findViewById(R.id.confirm_unlock_password);

		String strPwd = Utils.getTrimmedText(pwdEdit);
		String passwordConfirm = Utils.getTrimmedText(passwordConfirmEdit);

		if (strPwd.length() < 6) {
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.password_tip));
			toast.show();
			pwdEdit.requestFocus();
			return false;
		}

		if (passwordConfirm.length() < 6) {
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.password_tip));
			toast.show();
			passwordConfirmEdit.requestFocus();
			return false;
		}

		if (!strPwd.equals(passwordConfirm)) {
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.password_inconsistent));
			toast.show();
			return false;
		}

		EditText editBPassword=(EditText)findViewById(R.id.burglar_password);
		
		// Compares against the current text of the burglar_password field, not the stored
		// preference, so an unsaved edit there counts.
		if(strPwd.equals(editBPassword.getText().toString().trim())){
			if (toast == null)
				toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
			toast.setText(getString(R.string.burgle_pwd_tip));
			toast.show();
			return false;
		}else{
			AppUtils.setPrefString(getBaseContext(),
					"unlock_password", strPwd);
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_set);
		setCustomContentView(R.layout.activity_burglar_open_setting);
		super.onCreate(savedInstanceState);

		initPasswordEditView();
		
		// Without flag 104 the unlock rows stay hidden and are never pre-filled.
		if (FeatureFlags.isEnabled(104)) {
			initUnlockPwdEditView();
		}
		
		initButton();
	}

	private void initPasswordEditView() {
		EditText pwdEdit = (EditText) findViewById(R.id.burglar_password);
		EditText pwdcEdit1 = (EditText) findViewById(R.id.confirm_burglar_password);
		
		String phoneNumber=AppUtils.getSafePhoneNumber(getBaseContext());
		String strPassword = AppUtils.getBurglarPassword(getBaseContext());

		((EditText) findViewById(R.id.safe_phone)).setText(phoneNumber);
		pwdEdit.setText(strPassword);
		pwdcEdit1.setText(strPassword);
		// Touch focus on the confirmation field is turned off, and the PasswordWatcher on the main
		// field receives the confirmation field through confirmField.
		pwdcEdit1.setFocusableInTouchMode(false);

		PasswordWatcher watcher = new PasswordWatcher(0);
		watcher.confirmField = (EditText) findViewById(R.id.confirm_burglar_password);
		pwdEdit.addTextChangedListener(watcher);
	}

	private void initUnlockPwdEditView() {
		View v1 = findViewById(R.id.ll_unlock);
		v1.setVisibility(View.VISIBLE);
		View v2 = findViewById(R.id.ll_unlock_confirm);
		v2.setVisibility(View.VISIBLE);
		
		EditText pwdEdit = (EditText) findViewById(R.id.unlock_password);
		EditText pwdcEdit1 = (EditText) findViewById(R.id.confirm_unlock_password);

		
		String strUnlockPwd =AppUtils.getUnlockPassword(getBaseContext());
		pwdEdit.setText(strUnlockPwd);
		pwdcEdit1.setText(strUnlockPwd);
		pwdcEdit1.setFocusableInTouchMode(false);

		PasswordWatcher watcher = new PasswordWatcher(1);
		watcher.confirmField = (EditText) findViewById(R.id.confirm_unlock_password);
		pwdEdit.addTextChangedListener(watcher);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The shared toast is cancelled so a pending message does not linger after the screen is
		// left.
		if (toast != null) {
			toast.cancel();
		}
	}

	public static Boolean verifySafePhone(BurglarOpenSetActivity object) {
		return object.checkSafePhone();
	}
	
	public static Boolean verifyPassword(BurglarOpenSetActivity object) {
		return object.checkPassword();
	}
	
	public static Boolean verifyUnlockPassword(BurglarOpenSetActivity object) {
		return object.checkUnlockPassword();
	}
	
	public static void openBurglarFor(BurglarOpenSetActivity object) {
		object.openBurglar();
	}
	
	/**
	 * Applies the same settings as the wizard's final step, then just finishes without a result or
	 * a next screen.
	 */
	private void openBurglar() {
		Intent intent2 = new Intent(getBaseContext(),PhoneSafeService.class);
		startService(intent2);
		AppUtils.setPrefBoolean(getBaseContext(), "opened", true);
		
		MemoryToastHelper.resetCounter(getBaseContext());
		AppUtils.setSimChangeLockScreen(getBaseContext(), true);
		AppUtils.setSimChangeSmsNotification(getBaseContext(), true);

		finish();
	}

	/**
	 * Shared by the three checks. It stays null until the first error message.
	 */
	Toast toast;

	

	public static void showVerifyDialog(final BurglarOpenSetActivity object,
			final String verifyCode) {
		object.showDlg(verifyCode);
	}

	public static String generateVerifyCode(BurglarOpenSetActivity object) {
		return object.getRandomDigits(4);
	}
	
	/**
	 * Builds a dialog from layout_burgle_verify_code that a touch outside cannot dismiss. The
	 * positive button gets a ClickHandler3 holding this activity, the layout, the expected code
	 * and the dialog. The negative button gets a CancelListener on the dialog.
	 */
	private void showDlg(final String verifyCode) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View regLayout = inflater.inflate(R.layout.layout_burgle_verify_code, null);
		
		final AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setView(regLayout);
		mDialog.setCanceledOnTouchOutside(false);
		
		Button btn = (Button) regLayout.findViewById(R.id.positive_button);
		btn.setOnClickListener(new ClickHandler3(this, regLayout, verifyCode, mDialog));
		
		
		btn = (Button) regLayout.findViewById(R.id.negative_button);
		btn.setOnClickListener(new CancelListener(mDialog, 0));
		
		mDialog.show();
	}
}
