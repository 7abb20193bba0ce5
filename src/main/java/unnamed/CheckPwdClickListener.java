/*
 * Routes a click on the password screen to one action, chosen by the integer code fixed at
 * construction, so one class can serve several buttons of CheckAppLockPwdActivity. Codes 0 and 1
 * close the screen. Code 2 checks the previous password and then the new one. Any other code
 * checks the new password and opens AppLockPwdActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.appLock.AppLockPwdActivity;
import jp.velberia.kmsplus.appLock.CheckAppLockPwdActivity;

public final class CheckPwdClickListener implements View.OnClickListener {
	public final int clickAction;
	public final CheckAppLockPwdActivity activity;

	public CheckPwdClickListener(CheckAppLockPwdActivity activity, int clickAction) {
		this.clickAction = clickAction;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (this.clickAction) {
			case 1: {
				CheckAppLockPwdActivity activity = this.activity;
				CheckAppLockPwdActivity.closeActivity(activity);
				break;
			}
			case 2: {
				CheckAppLockPwdActivity activity = this.activity;
				// Both checks must pass. checkPassword must return 0 for the trimmed previous
				// entry, and only then is checkIfSetPasswordCorrect called, because &&
				// short-circuits; if either fails, the screen stays open.
				if (CheckAppLockPwdActivity.checkPassword(activity, CheckAppLockPwdActivity.getPrevPasswordEdit(activity).getText().toString().trim()) == 0 && activity.checkIfSetPasswordCorrect()) {
					activity.showToast(R.string.strPrivacyResetPasswordSuccess);
					CheckAppLockPwdActivity.closeActivity(activity);
				}
				return;
			}
			case 0: {
				CheckAppLockPwdActivity activity = this.activity;
				CheckAppLockPwdActivity.closeActivity(activity);
				break;
			}
			default: {
				CheckAppLockPwdActivity activity = this.activity;
				if (activity.checkIfSetPasswordCorrect()) {
					((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(CheckAppLockPwdActivity.getConfirmPasswordEdit(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The keyboard is hidden first, using the confirm field's window token, and
					// finish() then removes this screen so back does not return to it.
					activity.startActivity(new Intent(activity, AppLockPwdActivity.class));
					activity.finish();
				}
				return;
			}
		}
	}
}
