/*
 * Second wizard step, where the anti-theft password is entered and confirmed, with both fields
 * pre-filled from the stored one. A right swipe saves it as "burglar_password" only if the base
 * length and match checks pass and it differs from the saved "unlock_password". A left swipe or
 * the back key returns to step 1. When the "from" extra is "PhoneExamMainActivity", either
 * direction instead finishes with RESULT_OK or RESULT_CANCELED for the caller.
 */
package jp.velberia.kmsplus.burglar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import unnamed.AppUtils;
import unnamed.Utils;

public class BurglarOpenSet2Activity extends BurglarOpenSetBaseActivity{
	private EditText metPwd,metPwdConfirm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_set);
		setCustomContentView(R.layout.activity_burglar_open_setting1);
		backEvent();
		super.onCreate(savedInstanceState);
		initPwdET();
	}
	
	
private void initPwdET(){
	metPwd=(EditText)findViewById(R.id.burglar_password);
	metPwdConfirm=(EditText)findViewById(R.id.confirm_burglar_password);
	String strPassword = AppUtils.getBurglarPassword(getBaseContext());
	super.initPwdET(metPwd, metPwdConfirm, strPassword);
}

@Override
public void toLeftActivity(){
	super.toLeftActivity();
	if(getFrom().equals("PhoneExamMainActivity")){
		//To phoneExam
		setResult(Activity.RESULT_CANCELED,getIntent());
		finish();
	}else{
	Intent intent=new Intent();
	intent.setClass(BurglarOpenSet2Activity.this, BurglarOpenSet1Activity.class);
	startActivity(intent);
	finish();
	overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}


@Override
public void toRightActivity(){
	super.toRightActivity();
	// Trimming first means surrounding spaces never count toward the six-character minimum and are
	// never stored.
	String strNewPwd=Utils.getTrimmedText(metPwd);
	
	if(checkPwd(metPwd,metPwdConfirm)){
		String strUnlockPwd=AppUtils.getPrefString(this, "unlock_password", "");
		// The two passwords must differ. On a match only a toast is shown, nothing is saved and
		// the screen stays.
		if(strUnlockPwd.equals(strNewPwd)){
			Toast.makeText(this, getString(R.string.burgle_pwd_tip), Toast.LENGTH_SHORT).show();
		}else{
			AppUtils.setPrefString(this, "burglar_password", strNewPwd);
			if(getFrom().equals("PhoneExamMainActivity")){
				//To phoneExam
				setResult(Activity.RESULT_OK,getIntent());
				finish();
			}else{
				Intent intent=new Intent();
				intent.setClass(BurglarOpenSet2Activity.this, BurglarOpenSet3Activity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
		
		}
		
	}
}


}
