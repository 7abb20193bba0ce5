/*
 * Third wizard step, where the safe phone number is entered. A right swipe saves the trimmed
 * number, if it is not blank, and opens step 4. A left swipe or the back key opens step 2. A
 * caller marked "PhoneExamMainActivity" instead gets RESULT_OK or RESULT_CANCELED.
 */
package jp.velberia.kmsplus.burglar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import unnamed.AppUtils;

public class BurglarOpenSet3Activity extends BurglarOpenSetBaseActivity  {
    
	private EditText metPhone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_set);
		setCustomContentView(R.layout.activity_burglar_open_setting3);
		backEvent();
		super.onCreate(savedInstanceState);
		metPhone=(EditText)findViewById(R.id.safe_phone);
	}
	
@Override
public void onResume() {
	super.onResume();
    // The number is loaded in onResume rather than onCreate, so each return to this screen shows
    // the last saved number and drops any unsaved edit.
    String strPhoneNum=AppUtils.getPrefString(this, "safe_phonenum", "");
	metPhone.setText(strPhoneNum);
}

@Override
public void toLeftActivity(){
	super.toLeftActivity();
	if(getFrom().equals("PhoneExamMainActivity")){
		//To phoneExam
		setResult(Activity.RESULT_CANCELED,getIntent());
		}else{
			Intent intent=new Intent();
			intent.setClass(BurglarOpenSet3Activity.this, BurglarOpenSet2Activity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

		}
	finish();
}

@Override
public void toRightActivity(){
	super.toRightActivity();
	 if(checkSafePhone()){
			 // The number is saved before branching, so it is stored on both the PhoneExam path
			 // and the step-4 path.
			 AppUtils.setPrefString(getBaseContext(), "safe_phonenum", metPhone.getText().toString().trim());
		 
		if(getFrom().equals("PhoneExamMainActivity")){
			//To phoneExam
			setResult(Activity.RESULT_OK,getIntent());
		    finish();
			}else{
			  Intent intent= new Intent();
			  intent.setClass(BurglarOpenSet3Activity.this, BurglarOpenSet4Activity.class);
			  startActivity(intent);
			  finish();
			  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			  }	
		}
		
}

/**
 * Fails for an empty or whitespace-only number: "   " trims to "". It also clears the field and
 * focuses it for retyping.
 */
private Boolean checkSafePhone() {
	String strPhoneNumber = metPhone.getText().toString().trim();
	if (TextUtils.isEmpty(strPhoneNumber)) {
		showToast(R.string.safephone_empty);
		metPhone.setText("");
		metPhone.requestFocus();
		return false;
	}
	return true;
}

}
