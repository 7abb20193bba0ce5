/*
 * Handles the buttons of the password-check screen. The action code chosen at construction decides
 * the click behavior: 0 closes the screen, 1 confirms a password reset, 2 verifies the entered
 * password and opens the privacy screen, and any other value finishes setting a new password.
 * Where the user goes after success depends on feature flags 107, 103 and 310.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.privacy.CheckPwdActivity;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;

public final class PasswordButtonListener implements View.OnClickListener {
  public final CheckPwdActivity activity;
  public final int action;

  public PasswordButtonListener(CheckPwdActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    final int action = this.action;
    final CheckPwdActivity activity = this.activity;
    Intent intent;
    switch (action) {
      case 0:
        activity.finish();
        break;
      case 1: {
        // Reset succeeds only when the previous password checks to 0 and the new password setup
        // passes. On failure nothing happens and the screen stays open.
        String prevPassword = CheckPwdActivity.getEditPrevPassword(activity).getText().toString().trim();
        if (CheckPwdActivity.checkPassword(activity, prevPassword) == 0 &&
            CheckPwdActivity.checkSetPassword(activity)) {
          activity.showToast(R.string.strPrivacyResetPasswordSuccess);
          if (FeatureFlags.isEnabled(107) || FeatureFlags.isEnabled(103)) {
            activity.startActivity(new Intent(activity, AppLockActivity.class));
          }
          activity.finish();
        }
      }
      break;
      case 2:
        intent = new Intent(activity, PrivacyMainActivity.class);
        String password = CheckPwdActivity.getEditPassword(activity).getText().toString().trim();
        // An empty or whitespace-only entry (it is trimmed) shows a hint instead of being checked.
        if (TextUtils.isEmpty(password)) {
          activity.setMessageHint(activity.getString(R.string.strPrivacyInputPassword));
          return;
        } else {
          // Result 0 opens the privacy screen in mode 0 and keeps this screen. Result 1 opens it
          // in mode 1 and finishes. Any other result does nothing. Every branch returns, so case 2
          // never falls into default.
          int result = CheckPwdActivity.checkPassword(activity, password);
          if (result != 0) {
            if (result != 1) {
              return;
            } else {
              intent.putExtra("show_mode", 1);
              activity.startActivity(intent);
              activity.finish();
              return;
            }
          } else {
            intent.putExtra("show_mode", 0);
            activity.startActivity(intent);
            return;
          }
        }
      default:
        // Any action other than 0, 1 or 2 lands here. If any of the three flags is on, the user
        // goes to app lock, otherwise to the privacy screen.
        if (CheckPwdActivity.checkSetPassword(activity)) {
          if (FeatureFlags.isEnabled(107) || FeatureFlags.isEnabled(103) ||
              FeatureFlags.isEnabled(310)) {
            Log.d(CheckPwdActivity.getTag(activity), "password setting finished");
            activity.startActivity(new Intent(activity, AppLockActivity.class));
            activity.finish();
          } else {
            activity.startActivity(new Intent(activity, PrivacyMainActivity.class));
            activity.finish();
          }
        }
    }
  }

}
