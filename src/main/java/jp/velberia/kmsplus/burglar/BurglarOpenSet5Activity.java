/*
 * Sets the unlock password and switches protection on in one step. If an unlock password already
 * exists, the old-password row is shown, and the old password must match before a new one is
 * accepted. After the new password passes the base length and match checks, it is saved. The
 * "opened" and SIM-change preferences are then set, the MemoryToastHelper counter is reset, a
 * location alarm is registered through AppUtils2, and the screen closes.
 */
package jp.velberia.kmsplus.burglar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.MemoryToastHelper;

public class BurglarOpenSet5Activity extends BurglarOpenSetBaseActivity{
	private TextView tOldPwd;
	private EditText metOldPwd;
	private EditText metPwd;
	private EditText metPwdConfirm;
	static final String TAG = "BurglarOpenSet5Activity";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_set);
		setCustomContentView(R.layout.activity_burglar_open_setting5);
		backEvent();
		super.onCreate(savedInstanceState);
		tOldPwd=(TextView)findViewById(R.id.old_unlock_password_text);
		metOldPwd=(EditText)findViewById(R.id.old_unlock_password);
		metPwd=(EditText)findViewById(R.id.unlock_password);
		metPwdConfirm=(EditText)findViewById(R.id.confirm_unlock_password);
		// An empty stored value means no unlock password is set yet, so there is no old password
		// to ask for.
		String strUnlockPwd = AppUtils.getUnlockPassword(getBaseContext());
		if(strUnlockPwd.equals("")){ 
			tOldPwd.setVisibility(View.GONE);
			metOldPwd.setVisibility(View.GONE);
		}else{
			tOldPwd.setVisibility(View.VISIBLE);
			metOldPwd.setVisibility(View.VISIBLE);
		}
		// The new-password fields start empty and never show the stored password.
		super.initPwdET(metPwd, metPwdConfirm, "");
		
	}
	
	@Override
	public void OnClickEvent(View v) {
		switch (v.getId()) {
		case R.id.open_burglar_button:
			String strUnlockPwd = AppUtils.getUnlockPassword(getBaseContext());
			if (!strUnlockPwd.equals("")) { // An unlock password is already set,
											// so the old one must be entered
				String strText=metOldPwd.getText().toString();
				if (strUnlockPwd.equals(strText)) {// old password matches
					if (checkPwd(metPwd, metPwdConfirm)) {
						AppUtils.setPrefString(this,
								"unlock_password", metPwd.getText().toString().trim());
					} else {
						return;
					}
				} else {
					Toast.makeText(getBaseContext(), R.string.burglar_compare_password,
							Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				if (checkPwd(metPwd, metPwdConfirm)) {
					AppUtils.setPrefString(this,
							"unlock_password", metPwd.getText().toString().trim());
					} else {
					return;
				}
			}
			// This point is reached only after a new password was saved, because every failing
			// branch returns early.
			AppUtils.setPrefBoolean(getBaseContext(), "opened",true);
			AppUtils.setSimChangeLockScreen(getBaseContext(), true);
			AppUtils.setSimChangeSmsNotification(getBaseContext(), true);

			

			MemoryToastHelper.resetCounter(getBaseContext());

			AppUtils2.registerLocationAlarm(getBaseContext());

			BurglarOpenSet5Activity.this.finish();
			break;
		case R.id.btn_cancle:
			break;
		default:
			break;
		}
	}

	
	@Override
	public void toLeftActivity(){
		super.toLeftActivity();
		// A left swipe or the back key just closes the screen, without setting a result.
		BurglarOpenSet5Activity.this.finish();
	}

	

}
