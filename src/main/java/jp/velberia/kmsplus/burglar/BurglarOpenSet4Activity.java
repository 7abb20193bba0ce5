/*
 * Verification step. A four-digit code is sent by SMS to the stored safe phone number, and
 * protection is switched on only when the user types that same code. Switching on starts
 * PhoneSafeService, sets the "opened" preference, resets the MemoryToastHelper counter and enables
 * the SIM-change lock screen and SMS notification. It then either returns RESULT_OK to a
 * "PhoneExamMainActivity" caller or opens BurglarMainActivity. A left swipe returns to step 3, and
 * a right swipe only leaves this screen.
 */
package jp.velberia.kmsplus.burglar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.PhoneSafeService;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.DeviceUtils;
import unnamed.MemoryToastHelper;
import unnamed.Utils;

public class BurglarOpenSet4Activity extends BurglarOpenSetBaseActivity {
	/**
	 * The code is held only in this field and in saved state, never in preferences, and
	 * OnClickEvent compares the typed code against it.
	 */
	private String mstrCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_set);
		setCustomContentView(R.layout.activity_burglar_open_setting4);
		backEvent();
		super.onCreate(savedInstanceState);
		// A new 4-digit code is made and sent by SMS on the first onCreate and is kept in saved
		// state. Recreation of the activity reuses the code already sent.
		if (savedInstanceState != null && savedInstanceState.getString("mstrCode") != null) {
			mstrCode = savedInstanceState.getString("mstrCode");
		} else {
			mstrCode = AppUtils2.randomDigits(4);
			// The message body is the burgel_verify_code string resource formatted with the code.
			// The safe number is read from preferences at send time.
			DeviceUtils.sendSms(getApplicationContext(), AppUtils
					.getSafePhoneNumber(getApplicationContext()),
					String.format(getString(R.string.burgel_verify_code), mstrCode),
					"");
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mstrCode", mstrCode);
	}

	@Override
	public void toLeftActivity() {
		super.toLeftActivity();
		if(getFrom().equals("PhoneExamMainActivity")){
			//To phoneExam
			setResult(Activity.RESULT_CANCELED,getIntent());
			finish();
		}else{
			Intent intent=new Intent();;
			intent.setClass(BurglarOpenSet4Activity.this, BurglarOpenSet3Activity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			
		}
	}

	@Override
	public void toRightActivity() {
		super.toRightActivity();
		// A right swipe never turns protection on. Only the open button with a matching code does
		// that.
		if(getFrom().equals("PhoneExamMainActivity")){
			//To phoneExam
			setResult(Activity.RESULT_CANCELED,getIntent());
		}
		finish();
	}

	/**
	 * The settings are written before leaving, so BurglarMainActivity or the PhoneExam caller
	 * already sees protection as opened.
	 */
	private void openBurglar() {
		Intent intent = new Intent(getBaseContext(), PhoneSafeService.class);
		startService(intent);
		AppUtils.setPrefBoolean(getBaseContext(), "opened", true);
		
		MemoryToastHelper.resetCounter(getBaseContext());
		AppUtils.setSimChangeLockScreen(getBaseContext(), true);
		AppUtils.setSimChangeSmsNotification(getBaseContext(), true);
		if(getFrom().equals("PhoneExamMainActivity")){
			//To phoneExam
			setResult(Activity.RESULT_OK,getIntent());
		    finish();
			}else{
				Intent intentMain=new Intent();
				intentMain.setClass(BurglarOpenSet4Activity.this, BurglarMainActivity.class);
				startActivity(intentMain);
				finish();
				}
		
	}
	
	@Override
	public void OnClickEvent(View v){
		switch(v.getId()){
		case R.id.open_burglar_button:
			// The typed text is trimmed and then compared by exact string equality. For code
			// "1234", " 1234 " matches, while "123" or "12345" shows the error toast.
			String strCode=Utils.getTrimmedText((EditText) findViewById(R.id.et_verify_code));
			if(strCode.equals(mstrCode)){
				openBurglar();
			}else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.burgel_verify_code_error), Toast.LENGTH_SHORT).show();
			}
			break;
		// Cancel does nothing on this screen, because this override does not call the base
		// OnClickEvent, which would go left.
		case R.id.btn_cancle:
			break;
		default:break;
		}
	}
}
