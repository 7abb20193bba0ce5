/*
 * Handles clicks on the burglar login screen through one listener class, where the action code
 * given at construction picks the behaviour: closing the screen, opening the forgotten-password
 * page, submitting login or signup, switching between those two modes, or requesting a
 * verification code. The listener reads and changes the activity's state and views through
 * BurglarLoginActivity's static accessors, including a shared last-click timestamp that throttles
 * submissions. A submission collects the form into a map and passes it, with an endpoint URL and
 * an AuthResultHandler, to AppUtils2.executeInBackground.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.burglar.BurglarLoginActivity;

/**
 * One class serves several buttons; each instance is bound to one activity and one fixed action
 * code.
 */
public final class BurglarLoginClickListener implements View.OnClickListener {
    public final int action;
    public final BurglarLoginActivity activity;

    /**
     * The action selects the onClick branch: 0 closes, 1 opens the password page, 2 submits, 3
     * toggles mode, and any other value requests a verification code.
     */
    public BurglarLoginClickListener(BurglarLoginActivity burglarLoginActivity, int i) {
        this.action = i;
        this.activity = burglarLoginActivity;
    }

    public final void onClick(View view) {
        BurglarLoginActivity burglarLoginActivity = this.activity;
        switch (this.action) {
            case 0:
                burglarLoginActivity.finish();
                return;
            case 1:
                // The language code is appended directly to the base URL, so the page opens in the
                // device's language in an external viewer.
                Uri parse = Uri.parse(BurglarApi.forgetPasswordUrl + AppUtils2.getLanguageCode(burglarLoginActivity.getBaseContext()));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(parse);
                burglarLoginActivity.startActivity(intent);
                return;
            case 2:
                long currentTimeMillis = System.currentTimeMillis();
                long lastClickTime = BurglarLoginActivity.getLastClickTime();
                // A submit proceeds on the first click (stored time not positive) or once
                // getDiff() milliseconds have passed; with the last click at 1000 and now 1300, it
                // proceeds only if getDiff() is at most 300. The timestamp is updated before
                // validation, so a rejected attempt still restarts the wait.
                if (lastClickTime <= 0 || currentTimeMillis - lastClickTime >= BurglarLoginActivity.getDiff()) {
                    BurglarLoginActivity.setLastClickTime(currentTimeMillis);
                    if (BurglarLoginActivity.isUserIdValid(burglarLoginActivity) && BurglarLoginActivity.isPasswordValid(burglarLoginActivity)) {
                        // Outside signup mode the verify code is not checked; in signup mode a
                        // blank or whitespace-only code skips the request and shows the
                        // failed-verify toast.
                        if (!BurglarLoginActivity.getMode(burglarLoginActivity).equals(BurglarLoginActivity.getModeSignup(burglarLoginActivity)) || !BurglarLoginActivity.getEditVerifyCode(burglarLoginActivity).getText().toString().trim().equals("")) {
                            String deviceId = ActivityStats.getDeviceId(burglarLoginActivity.getBaseContext());
                            HashMap hashMap = new HashMap();
                            hashMap.put("device_id", deviceId);
                            hashMap.put("email", BurglarLoginActivity.getEditName(burglarLoginActivity).getText().toString().trim());
                            hashMap.put("password", BurglarLoginActivity.getEditPassword(burglarLoginActivity).getText().toString().trim());
                            hashMap.put("lang", AppUtils2.getLanguageCode(burglarLoginActivity.getBaseContext()));
                            // Login posts the four common fields to loginUrl with result flag 1
                            // and stops there; any other mode falls through to registration.
                            if (BurglarLoginActivity.getMode(burglarLoginActivity).equals(BurglarLoginActivity.getModeLogin(burglarLoginActivity))) {
                                AppUtils2.executeInBackground(1, new AuthResultHandler(burglarLoginActivity.getBaseContext(), new Runnable[0], 1), BurglarApi.loginUrl, hashMap);
                                return;
                            }
                            // Registration adds the confirm password and verification code to the
                            // same map and posts to registUrl with result flag 0.
                            hashMap.put("confirm_password", BurglarLoginActivity.getEditConfirmPassword(burglarLoginActivity).getText().toString().trim());
                            hashMap.put("confirm_number", BurglarLoginActivity.getEditVerifyCode(burglarLoginActivity).getText().toString().trim());
                            AppUtils2.executeInBackground(1, new AuthResultHandler(burglarLoginActivity.getBaseContext(), new Runnable[0], 0), BurglarApi.registUrl, hashMap);
                            return;
                        }
                        Toast.makeText(burglarLoginActivity.getBaseContext(), burglarLoginActivity.getString(R.string.burglar_failed_verify), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                Log.d("BurglarLogin", "clicked too many times!");
                return;
            case 3:
                // Swaps the mode string and shows or hides the confirm-password field and verify
                // row; the button then shows the other mode's label. If the mode is neither value,
                // only the clearing below happens.
                if (BurglarLoginActivity.getMode(burglarLoginActivity).equals(BurglarLoginActivity.getModeLogin(burglarLoginActivity))) {
                    BurglarLoginActivity.setMode(burglarLoginActivity, "signup");
                    BurglarLoginActivity.getEditConfirmPassword(burglarLoginActivity).setVisibility(View.VISIBLE);
                    BurglarLoginActivity.getSignUpButton(burglarLoginActivity).setText(R.string.burglar_login);
                    BurglarLoginActivity.getVerifyLayout(burglarLoginActivity).setVisibility(View.VISIBLE);
                } else if (BurglarLoginActivity.getMode(burglarLoginActivity).equals(BurglarLoginActivity.getModeSignup(burglarLoginActivity))) {
                    BurglarLoginActivity.setMode(burglarLoginActivity, "login");
                    BurglarLoginActivity.getEditConfirmPassword(burglarLoginActivity).setVisibility(View.GONE);
                    BurglarLoginActivity.getSignUpButton(burglarLoginActivity).setText(R.string.burglar_signup);
                    BurglarLoginActivity.getVerifyLayout(burglarLoginActivity).setVisibility(View.GONE);
                }
                // All four inputs are cleared on every toggle, so nothing typed in one mode
                // carries into the other.
                BurglarLoginActivity.getEditPassword(burglarLoginActivity).setText("");
                BurglarLoginActivity.getEditConfirmPassword(burglarLoginActivity).setText("");
                BurglarLoginActivity.getEditName(burglarLoginActivity).setText("");
                BurglarLoginActivity.getEditVerifyCode(burglarLoginActivity).setText("");
                return;
            default:
                // The request is sent only for a valid user ID. The verify button is then
                // relabelled as resend, made unclickable and given the disabled background, and a
                // BackgroundTask built from this listener and 10 runs on the shared thread pool.
                if (BurglarLoginActivity.isUserIdValid(burglarLoginActivity)) {
                    BurglarApi.sendVerifyCode(burglarLoginActivity.getBaseContext(), BurglarLoginActivity.getEditName(burglarLoginActivity).getText().toString().trim());
                    BurglarLoginActivity.getVerifyButton(burglarLoginActivity).setText(R.string.burglar_resend_verify_code);
                    BurglarLoginActivity.getVerifyButton(burglarLoginActivity).setClickable(false);
                    BurglarLoginActivity.getVerifyButton(burglarLoginActivity).setBackground(burglarLoginActivity.getDrawable(R.drawable.circle_button_background_disabled));
                    AppContext.getInstance().threadPool.execute(new BackgroundTask(this, 10));
                    return;
                }
                return;
        }
    }
}
