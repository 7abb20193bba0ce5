/*
 * Lets the user enter the privacy password or set a new one, as chosen by the show_type extra.
 * onCreate looks up the fields, then resetPasswordInit or checkPasswordInit decides which fields
 * show and which PasswordButtonListener code the OK button gets. The checks go through ServerApi
 * preferences: a hex MD5 of the password under "password", plus a fake-space switch and password.
 * Results are reported through setMessageHint and the CHECK_PASSWORD_ codes, and static accessors
 * let outside classes reach the private fields and checks.
 */
package jp.velberia.kmsplus.privacy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.FieldTextWatcher;
import unnamed.FeatureFlags;
import unnamed.HexUtils;
import unnamed.PasswordButtonListener;
import unnamed.ServerApi;
import unnamed.Utils;
import unnamed.AppUtils2;

public class CheckPwdActivity extends BaseActivity {
    
    public static final int SHOW_TYPE_CHECK_PASSWORD = 0;
    public static final int SHOW_TYPE_RESET_PASSWORD = 1;
    
    /**
     * Codes returned by checkIfPasswordCorrect: 0 for the real password, 1 for the fake-space
     * password, -1 otherwise.
     */
    private static final int CHECK_PASSWORD_CORRECT = 0; 
    private static final int CHECK_PASSWORD_FAKE_MODE = 1;
    private static final int CHECK_PASSWORD_INCORRECT = -1;
    
    private EditText mEditPassword = null;
    private EditText mEditConfirmPassword = null;
    private EditText mEditPrevPassword = null;
    private Button mButtonOk = null;
    private Button mButtonCancal = null;
    private TextView mMessageHint = null;
    private String TAG = "CheckPwdActivity";
    
    /**
     * Static accessors give code outside the class reach to these private fields and checks.
     */
    public static String getTag(CheckPwdActivity activity) {
        return activity.TAG;
    }
    
    public static EditText getEditPassword(CheckPwdActivity activity) {
        return activity.mEditPassword;
    }
    
    public static EditText getEditPrevPassword(CheckPwdActivity activity) {
        return activity.mEditPrevPassword;
    }
    
    public static int checkPassword(CheckPwdActivity activity, String inputPassword) {
        return activity.checkIfPasswordCorrect(inputPassword);
    }
    
    public static boolean checkSetPassword(CheckPwdActivity activity) {
        return activity.checkIfSetPasswordCorrect();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any one of the three feature flags selects the app-lock title; otherwise the
        // secret-protect title is used.
        if (FeatureFlags.isEnabled(107) || FeatureFlags.isEnabled(103) || FeatureFlags.isEnabled(310)) {
            setCustomHeaderTitle(R.string.app_lock_title);
        }else {
            setCustomHeaderTitle(R.string.title_secret_protect);
        }
        setCustomContentView(R.layout.activity_privacy_set_privacy_pwd);
        super.onCreate(savedInstanceState);
        
        // These lookups come after super.onCreate, so they rely on the layout from
        // setCustomContentView being in place by then.
        mEditPassword = (EditText)findViewById(R.id.idPrivacyPwd);
        mEditConfirmPassword = (EditText)findViewById(R.id.idPrivacyConfirmPwd);
        mEditPrevPassword = (EditText)findViewById(R.id.idPrivacyPrevPwd);
        mButtonOk = (Button)findViewById(R.id.idPrivacyOkButton);
        mButtonCancal = (Button)findViewById(R.id.idPrivacyCancelButton);
        mMessageHint = (TextView)findViewById(R.id.idPrivacyHint);
        
        // A missing extra means check mode; any value other than 0 or 1 runs neither init method,
        // so the OK button gets no listener.
        int showType = getIntent().getIntExtra("show_type", SHOW_TYPE_CHECK_PASSWORD);
        
        switch(showType) {
        case SHOW_TYPE_RESET_PASSWORD:
            resetPasswordInit();
            break;   
        case SHOW_TYPE_CHECK_PASSWORD:
            checkPasswordInit();  
            break;
        default:
            break;
        }
        
        mButtonCancal.setOnClickListener(new PasswordButtonListener( this , 0));
             
        mEditPassword.addTextChangedListener(new FieldTextWatcher(mMessageHint, 4));
        mEditConfirmPassword.addTextChangedListener(new FieldTextWatcher(mMessageHint, 4));
        mEditPrevPassword.addTextChangedListener(new FieldTextWatcher(mMessageHint, 4));        
        AppUtils2.bindTextWatcher(mEditPassword);
        AppUtils2.bindTextWatcher(mEditConfirmPassword);
        AppUtils2.bindTextWatcher(mEditPrevPassword);
   }
    
    /**
     * With a stored hash the confirm field is hidden and the OK button gets listener code 2; with
     * none the confirm field stays visible and the button gets code 3.
     */
    private void checkPasswordInit() {
        ServerApi api = new ServerApi(this);
        String password = ((SharedPreferences) api.prefs).getString("password", null);
        if (password != null) {
            mEditConfirmPassword.setVisibility(View.GONE);
            mEditPassword.setHint(getString(R.string.strPrivacyInputPassword));
            mButtonOk.setOnClickListener(new PasswordButtonListener( this ,2));
        }else {
            mButtonOk.setOnClickListener(new PasswordButtonListener( this ,3));
        }
    }
    /**
     * Hashes the argument's bytes (default charset) with MD5, turns the digest into hex and
     * compares it with the stored "password" value; a match hides the hint and returns 0. Failing
     * that, if fake_space_switch is on and the trimmed text of the password field, not the
     * argument, equals the stored fake_space_password as a plain string, it returns 1 and leaves
     * the hint as is. Otherwise it shows the incorrect hint and returns -1.
     */
    private int checkIfPasswordCorrect(String inputPassword) {
        ServerApi api = new ServerApi(this);
        String password = ((SharedPreferences) api.prefs).getString("password", null);
        MessageDigest md5 = null;
        boolean fakeSpaceEnable = api.getBooleanPref("fake_space_switch");
        String fakePassword = ((SharedPreferences) api.prefs).getString("fake_space_password", "");
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        
        String userPasswordStr = inputPassword;
        md5.update(userPasswordStr.getBytes());
        
        String passwordMd5 = HexUtils.toHex(md5.digest());
        
        if (password.equals(passwordMd5)) {
            setMessageHint(null);
            return CHECK_PASSWORD_CORRECT;
        }else if (fakeSpaceEnable && (mEditPassword.getText().toString().trim().equals(fakePassword))) {
            return CHECK_PASSWORD_FAKE_MODE;
        }else {
            setMessageHint(getString(R.string.strPrivacyPwdIncorrect));
            return CHECK_PASSWORD_INCORRECT;
        }
    }
    
    /**
     * Validates the new password and, only when every check passes, stores its MD5 hex under
     * "password" and returns true without touching the hint. Both fields are trimmed first, so
     * "ab12 " counts as "ab12".
     */
    private boolean checkIfSetPasswordCorrect() {
        ServerApi api = new ServerApi(this);
        String setPassword = Utils.getTrimmedText(mEditPassword);
        String confirmPassword = Utils.getTrimmedText(mEditConfirmPassword);
        MessageDigest md5 = null;
        
        if (setPassword.equals("")) {
            setMessageHint(getString(R.string.strPrivacyPwdCannotBeEmpty));
            return false;
        }else {
            // At least one ASCII letter or digit and nothing else: "ab12" passes, while "ab 12" or
            // "ab_12" fails.
            String matchExpr = "^[A-Za-z\\d]+$";
            if (!Pattern.matches(matchExpr, setPassword)) {
                setMessageHint(getString(R.string.strPrivacyPwdAlphanumeric));
                return false;
            }
        }
        
        // The confirm check runs only after the empty and character checks, so their hints take
        // precedence over a mismatch.
        if (setPassword.equals(confirmPassword)) {
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }            
            md5.update(setPassword.getBytes());
            String passwordMd5 = HexUtils.toHex(md5.digest());
            api.setStringPref("password", passwordMd5);
            return true;
        }else {
            setMessageHint(getString(R.string.strPrivacyPwdConfirmIncorrect));
            return false;
        }
    }
    
    /**
     * A null hint makes the view INVISIBLE, which keeps its space in the layout, rather than GONE.
     */
    public void setMessageHint(String hint) {
        if (null != hint) {
            mMessageHint.setVisibility(View.VISIBLE);
            mMessageHint.setText(hint);
        }else {
            mMessageHint.setVisibility(View.INVISIBLE);
        }
        
    }

    /**
     * Reset mode shows the previous-password field, leaves the confirm field visible and gives the
     * OK button listener code 1.
     */
    private void resetPasswordInit() {
        mEditPrevPassword.setVisibility(View.VISIBLE);
        mButtonOk.setOnClickListener(new PasswordButtonListener( this ,1));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Clears only the password field when leaving, so an entered password is not shown on
        // return; the other fields keep their text.
        if (null != mEditPassword) {
            mEditPassword.setText("");
        }        
    }
}
