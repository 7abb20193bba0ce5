/*
 * Entry screen of the app-lock feature, which asks for the password and offers fingerprint auth.
 * init builds the fingerprint helper and shows the forgot-password button only when a security
 * question is set. It then checks usage-access permission and branches on whether a password is
 * stored. With no password, it either shows a privacy-space message and hides the input, or
 * forwards to CheckAppLockPwdActivity with show_type 2; with a password, it hides the setup
 * button. Buttons use AppLockPwdClickListener with a mode int, and static getters expose private
 * fields. A successful fingerprint opens AppLockActivity for a result. onPause clears the typed
 * password and onResume clears the hint.
 */
package jp.velberia.kmsplus.appLock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.ActivityHelper;
import unnamed.AndroidAuthCharacterImpl;
import unnamed.AppLockDialogListener;
import unnamed.AppLockPwdClickListener;
import unnamed.AppUtils2;
import unnamed.FeatureFlags;
import unnamed.FingerprintAuthHelper;
import unnamed.FingerprintCallback;
import unnamed.ServerApi;

public class AppLockPwdActivity extends BaseAppCompatActivity implements FingerprintCallback {
    private EditText passwordEdit;
    private LinearLayout topLinear;
    private Button btnOK;
    private Button btnCancel;
    private TextView mTvHint;
    private Button btnStart;
    private Button btnFingerprintVerify;
    /**
     * Returned by getLogTag so code outside the class logs under the same tag.
     */
    private String TAG = "applockpwd";
    /**
     * When a result with this code arrives, onActivityResult runs init again.
     */
    private final int RC_USAGESTATS = 10003;
    /**
     * When a result with this code arrives, only the forgot-password button's visibility is
     * refreshed.
     */
    private final int RC_SECURITYQUESTION = 10004;
    private Button forgetPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.app_lock_title));
        setCustomContentView(R.layout.activity_app_lock_pwd);
        // init must run first, because BillingUserUi uses views that init looks up.
        init();
        BillingUserUi();
        ActivityHelper.configure(this, 7);
    }

    private void init() {
        Log.d(TAG, "init");
        AndroidAuthCharacterImpl fingerprint = new AndroidAuthCharacterImpl();
        fingerprint.key = "key1";
        fingerprint.listener = this;
        fingerprintAuthenticatedCharacter = fingerprint.build();

        ServerApi defConfig = new ServerApi(AppLockPwdActivity.this);
        // Read once here; the same preference is read again when an RC_SECURITYQUESTION result
        // comes back.
        boolean securityQuestionFlag = defConfig.getBooleanPref("securityquestion_flag");
        forgetPassword = (Button) findViewById(R.id.applockForgetPasswordButton);
        forgetPassword.setOnClickListener(new AppLockPwdClickListener(this, 0));
        if (securityQuestionFlag) {
            forgetPassword.setVisibility(View.VISIBLE);
        } else {
            forgetPassword.setVisibility(View.GONE);
        }
        // Runs the usage-access check before any view lookup; a result with RC_USAGESTATS reruns
        // all of init.
        AppUtils2.checkUsageAccessPermission(AppLockPwdActivity.this, RC_USAGESTATS, getResources().getString(R.string.app_lock_permission));
        btnOK = (Button) this.findViewById(R.id.app_lock_pwd_ok);
        btnCancel = (Button) this.findViewById(R.id.app_lock_pwd_cancel);
        mTvHint = (TextView) this.findViewById(R.id.app_lock_pwd_hint);
        TextView msg = (TextView) this.findViewById(R.id.app_lock_pwd_msg);
        passwordEdit = (EditText) this.findViewById(R.id.app_lock_pwd_pwd);
        topLinear = (LinearLayout) this.findViewById(R.id.app_lock_top_linear);
        btnStart = (Button) this.findViewById(R.id.app_lock_pwd_go_set);
        btnFingerprintVerify = (Button) this.findViewById(R.id.app_lock_pwd_fingerprint);
        if(FeatureFlags.isEnabled(110)){
            btnFingerprintVerify.setVisibility(View.GONE);
        }
        // A null "password" means no password has been set yet.
        String pwd = ((SharedPreferences) defConfig.prefs).getString("password", null);
        if (pwd == null) {//first set password
            // With no password, if none of flags 103 or 107 or privacy mode is on and flag 110 is
            // off, only a message is shown and input and buttons are hidden; otherwise setup
            // forwards to CheckAppLockPwdActivity and this screen finishes.
            if (!(FeatureFlags.isEnabled(103) || FeatureFlags.isEnabled(107) || FeatureFlags.isPrivacyMode())&& !FeatureFlags.isEnabled(110)) {
                msg.setText(getString(R.string.app_lock_please_open_privacy_space));
                passwordEdit.setVisibility(View.GONE);
                btnOK.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent(getBaseContext(), CheckAppLockPwdActivity.class);
                intent.putExtra("show_type", 2);
                startActivity(intent);
                finish();
            }
        } else {
            // The same flag test picks the privacy-space prompt; the setup button is hidden
            // whenever a password exists.
            if(!(FeatureFlags.isEnabled(103) || FeatureFlags.isEnabled(107)|| FeatureFlags.isPrivacyMode()) && !FeatureFlags.isEnabled(110)) {
                msg.setText(getString(R.string.app_lock_input_privacy_space_pwd));
            }
            btnStart.setVisibility(View.GONE);
        }
        // With flag 107 on, the setup button uses listener mode 1; otherwise it uses mode 2.
        if(FeatureFlags.isEnabled(107)) {
            btnStart.setOnClickListener(new AppLockPwdClickListener(this, 1));
        } else {
            btnStart.setOnClickListener(new AppLockPwdClickListener(this, 2));
        }
        btnFingerprintVerify.setOnClickListener(new AppLockPwdClickListener(this, 3));
        btnCancel.setOnClickListener(new AppLockPwdClickListener(this, 4));
        btnOK.setOnClickListener(new AppLockPwdClickListener(this, 5));

    }

    public static String getLogTag(AppLockPwdActivity activity) {
        return activity.TAG;
    }

    /**
     * Static getters expose private fields to code outside this class.
     */
    public static EditText getPasswordEdit(AppLockPwdActivity activity) {
        return activity.passwordEdit;
    }

    public static FingerprintAuthHelper getFingerprintHelper(AppLockPwdActivity activity) {
        return activity.fingerprintAuthenticatedCharacter;
    }

    public static TextView getHintView(AppLockPwdActivity activity) {
        return activity.mTvHint;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_USAGESTATS) {
            Log.d(TAG, "call back, and check again");
            // Rerunning init finds the views again, repeats the permission check and rebuilds the
            // fingerprint helper and listeners; with no password stored, it may forward to setup
            // again.
            init();
        } else if (requestCode == RC_SECURITYQUESTION) {
            ServerApi defConfig = new ServerApi(AppLockPwdActivity.this);
            boolean securityQuestionFlag = defConfig.getBooleanPref("securityquestion_flag");
            // Only visibility is refreshed here, from the preference that may have changed while
            // the other screen was open.
            if (securityQuestionFlag) {
                forgetPassword.setVisibility(View.VISIBLE);
            } else {
                forgetPassword.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The typed password is cleared whenever the screen leaves the foreground.
        if (passwordEdit != null)
            passwordEdit.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any error hint from an earlier attempt is cleared on return.
        if (mTvHint != null)
            mTvHint.setText("");
    }

    private void BillingUserUi() {
            // Sets the enabled look: input and OK enabled, a white top area and green buttons.
            passwordEdit.setEnabled(true);
            topLinear.setBackgroundColor(Color.WHITE);
            btnOK.setBackgroundColor(Color.parseColor("#2ECC71"));
            btnOK.setEnabled(true);
            btnCancel.setBackgroundColor(Color.parseColor("#2ECC71"));
    }

    // Show alertdialog
    public void alert(String message) {
        // The "OK" button has a null listener, so it only closes the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(AppLockPwdActivity.this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    private void notBillingUserUi() {
        // Sets the disabled look: input and OK disabled, grey colours, then shows the purchase
        // dialog.
        passwordEdit.setEnabled(false);
        topLinear.setBackgroundColor(Color.GRAY);
        btnOK.setBackgroundColor(Color.parseColor("#626262"));
        btnOK.setEnabled(false);
        btnCancel.setBackgroundColor(Color.parseColor("#626262"));
        showBillingDescription();
    }

    private void showBillingDescription() {
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; title and text come from resources, and since the dialog is
        // not cancelable, one of its two buttons must be chosen.
        View itemView = inflater.inflate(R.layout.dialog_purchase_option, null);
        TextView tv_title = (TextView) itemView.findViewById(R.id.dialog_purchase_option_title);
        TextView tv_content = (TextView) itemView.findViewById(R.id.dialog_purchase_option_text);
        tv_title.setText(R.string.google_bill_app_lock_title);
        tv_content.setText(R.string.google_bill_app_lock_msg);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("オプション購入");
        alertDialog.setView(itemView);
        alertDialog.setPositiveButton(R.string.purchase, new AppLockDialogListener(this, 0));
        alertDialog.setNegativeButton(R.string.cancer, new AppLockDialogListener(this, 1));
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    /**
     * Set in init and handed out by getFingerprintHelper.
     */
    private FingerprintAuthHelper fingerprintAuthenticatedCharacter;
    @Override
    public void onFingerprintSucceed() {
        Toast.makeText(this, getString(R.string.fingerprint_verify_success), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), AppLockActivity.class);
        // Opens AppLockActivity for a result using RETURN_REQUEST, leaving this screen on the back
        // stack.
        AppLockPwdActivity.this.startActivityForResult(intent, RETURN_REQUEST);
    }

    @Override
    public void onFingerprintFailed() {
        Toast.makeText(this, getString(R.string.fingerprint_verify_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoEnrolledFingerprints() {
        Toast.makeText(this, getString(R.string.fingerprint_verify_unregistered), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNonsupportFingerprint() {
        Toast.makeText(this, getString(R.string.fingerprint_verify_unsupported), Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling fingerprint auth and the coded-lock callbacks do nothing here.
     */
    @Override
    public void onFingerprintCancel() {
    }

    public void onCodedLockAuthenticationSucceed() {

    }

    public void onCodedLockAuthenticationFailed() {

    }

    public void onCodedLockAuthenticationCancel() {

    }

    /**
     * Request code used when a successful fingerprint opens AppLockActivity.
     */
    final static int RETURN_REQUEST = 1001;
}
