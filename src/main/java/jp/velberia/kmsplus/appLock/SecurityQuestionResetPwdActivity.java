/*
 * Lets the user enter and confirm a new app-lock password after security-question recovery. Submit
 * is handled by SecurityQuestionResetClickListener, which gets this activity and a ServerApi built
 * in init, and cancel goes to ClickDispatcher2 with code 28. isPasswordInputValid exposes the
 * private validation, which marks each bad field and returns whether the pair may be used.
 */
package jp.velberia.kmsplus.appLock;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ClickDispatcher2;
import unnamed.ServerApi;
import unnamed.Utils;

public class SecurityQuestionResetPwdActivity extends BaseActivity {

 EditText newPassword;
 EditText confirmPassword;
 Button submit;
 Button cancel;

 @Override
 public void onCreate(Bundle savedInstanceState){
     setCustomHeaderTitle(R.string.app_lock_title);
	 setCustomContentView(R.layout.activity_applock_securityquestion_reset_password);
	 super.onCreate(savedInstanceState);

     init();
 }

 private void init() {

     ServerApi app = new ServerApi(this);
	 newPassword = (EditText) findViewById(R.id.securityquestion_reset_newpassword);
	 confirmPassword = (EditText) findViewById(R.id.securityquestion_reset_confirmpassword);
	 submit = (Button) findViewById(R.id.securityQuestion_ok);
	 submit.setOnClickListener(new SecurityQuestionResetClickListener(this, app));

	 cancel = (Button) findViewById(R.id.securityQuestion_cancel);
	 cancel.setOnClickListener(new ClickDispatcher2(this, 28));
 }

  public static boolean isPasswordInputValid(SecurityQuestionResetPwdActivity activity) {
     return activity.checkPasswordInput();
  }

  /**
   * Marks every failing field with setError before the toast, so both fields can show errors
   * together. For example, new "abc1" with an empty confirmation marks the confirmation field,
   * shows the enter-password toast and returns false. "ab c1" keeps its inner space after trimming
   * and fails the alphanumeric rule.
   */
  private boolean checkPasswordInput() { 

        if (TextUtils.isEmpty(newPassword.getText().toString().trim())) {
            newPassword.setError(getString(R.string.app_lock_input_pwd));
        }

        if (TextUtils.isEmpty(confirmPassword.getText().toString().trim())) {
            confirmPassword.setError(getString(R.string.app_lock_input_pwd));
        }

        // The single | evaluates both sides, which gives the same result as || because neither
        // side has side effects.
        if (TextUtils.isEmpty(newPassword.getText().toString().trim())
                | TextUtils.isEmpty(confirmPassword.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), getString(R.string.app_lock_input_pwd), Toast.LENGTH_LONG).show();
            return false;
        }

		if (!Pattern.matches("^[A-Za-z\\d]+$", Utils.getTrimmedText(newPassword))) {
            newPassword.setError(getString(R.string.strPrivacyPwdAlphanumeric));
		}
        if (!Pattern.matches("^[A-Za-z\\d]+$", confirmPassword.getText().toString().trim())) {
            confirmPassword.setError(getString(R.string.strPrivacyPwdAlphanumeric));
		}

		if (!Pattern.matches("^[A-Za-z\\d]+$", newPassword.getText().toString().trim()) || !Pattern.matches("^[A-Za-z\\d]+$", confirmPassword.getText().toString().trim())) {
			Toast.makeText(getBaseContext(), getString(R.string.strPrivacyPwdAlphanumeric), Toast.LENGTH_LONG).show();
			return false;
		}

		// Reached only when both fields are non-empty and alphanumeric, so a false result here
		// means the two texts differ.
		if (!Utils.getTrimmedText(newPassword).equals(confirmPassword.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), getString(R.string.strPrivacyPwdConfirmIncorrect), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
  }
}
