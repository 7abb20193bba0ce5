/*
 * Sign-up and login screen for the anti-theft account. onCreate either opens BurglarMainActivity
 * or calls init, depending on ActivityStats.getAccount. init binds the input fields and wires five
 * buttons to BurglarLoginClickListener cases 0 to 4. mode starts as sign-up and is switched
 * through setMode. checkPassword and checkUserId validate input and show a toast when it fails.
 * Static accessors give the listener and handler classes access to the fields, the handler, mode,
 * and the static lastClickTime and diff pair.
 */
package jp.velberia.kmsplus.burglar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ActivityStats;
import unnamed.AppUtils2;
import unnamed.BurglarLoginClickListener;
import unnamed.TaskHandler;
import unnamed.Utils;

public class BurglarLoginActivity extends BaseActivity {
    private final String TAG = "BurglarLogin";

    private EditText mEditPassword = null;
    private EditText mEditConfirmPassword = null;
    private EditText mEditName = null;
    private EditText mEditVerifyCode = null;
    private Button mBtnCancel = null;
    private Button mBtnOk = null;
    private Button mSignUpButton = null;
    private Button mVerifyButton = null;
    private Button mForgetButton = null;
    private View mVerifyLayout = null;

    private String MODE_SIGNUP = "signup";
    private String MODE_LOGIN = "login";
    /**
     * Only equality with MODE_SIGNUP matters: it makes checkPassword also require the confirmation
     * field to match.
     */
    private String mode = MODE_SIGNUP;

    /**
     * Static, so it is shared by every instance of this activity; it starts at 0 and changes only
     * through setLastClickTime.
     */
    private static long lastClickTime;
    private static long diff = 2000L;

    // ハンドラー
    private Handler handler;

    public BurglarLoginActivity() {
        // Created in the constructor, before onCreate, so getHandler returns a handler even when
        // init is skipped.
        handler = new TaskHandler(this, 3);
    }

    private boolean checkPassword() {
        String password = Utils.getText(mEditPassword);
        boolean ok;
        String passwordRegex = AppUtils2.HOME_URL;
        // Accepts any 6 to 20 characters after trimming. For example, "  abc123 " trims to 6
        // characters and passes, while "abc12" fails.
        Pattern p = Pattern.compile("^.{6,20}$");
        ok = p.matcher(password.trim()).matches();
        if (!ok) {
            Toast.makeText(getBaseContext(), R.string.burglar_password_check_format, Toast.LENGTH_LONG).show();
        }
        // In login mode, or after a format failure, the result is returned without looking at the
        // confirmation field.
        if (!ok || !mode.equals(MODE_SIGNUP)) {
            return ok;
        } else {
            // This comparison uses the raw, untrimmed text of both fields, so an extra trailing
            // space in one field makes them differ.
            if (!mEditPassword.getText().toString()
                    .equals(mEditConfirmPassword.getText().toString())) {
                Toast.makeText(getBaseContext(), R.string.burglar_password_check_confirm, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private boolean checkUserId() {
        String name = Utils.getText(mEditName);
        boolean ok;
        String nameRegex = AppUtils2.HOME_URL;
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]*)*@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        ok = p.matcher(name.trim()).matches();
        if (!ok) {
            Toast.makeText(getBaseContext(), R.string.burglar_userId_check_format, Toast.LENGTH_LONG).show();
        }
        return ok;
    }

    // アクセサ群
    public static Handler getHandler(BurglarLoginActivity activity) {
        return activity.handler;
    }

    public static EditText getEditConfirmPassword(BurglarLoginActivity activity) {
        return activity.mEditConfirmPassword;
    }

    public static EditText getEditName(BurglarLoginActivity activity) {
        return activity.mEditName;
    }

    public static EditText getEditPassword(BurglarLoginActivity activity) {
        return activity.mEditPassword;
    }

    public static EditText getEditVerifyCode(BurglarLoginActivity activity) {
        return activity.mEditVerifyCode;
    }

    public static Button getSignUpButton(BurglarLoginActivity activity) {
        return activity.mSignUpButton;
    }

    public static Button getVerifyButton(BurglarLoginActivity activity) {
        return activity.mVerifyButton;
    }

    public static View getVerifyLayout(BurglarLoginActivity activity) {
        return activity.mVerifyLayout;
    }

    public static String getModeSignup(BurglarLoginActivity activity) {
        return activity.MODE_SIGNUP;
    }

    public static String getModeLogin(BurglarLoginActivity activity) {
        return activity.MODE_LOGIN;
    }

    public static String getMode(BurglarLoginActivity activity) {
        return activity.mode;
    }

    public static void setMode(BurglarLoginActivity activity, String p1) {
        activity.mode = p1;
    }

    /**
     * Lets listener classes run the private check, including its failure toasts.
     */
    public static boolean isPasswordValid(BurglarLoginActivity activity) {
        return activity.checkPassword();
    }

    public static boolean isUserIdValid(BurglarLoginActivity activity) {
        return activity.checkUserId();
    }

    public static long getDiff() {
        return diff;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long p1) {
        lastClickTime = p1;
    }

    /**
     * Must run after the content view is set. Listener cases 0 to 4 map, in order, to cancel,
     * forgot password, OK, sign-up and verify code.
     */
    public void init() {
        mEditPassword = (EditText) findViewById(R.id.burglarPassword);
        mEditConfirmPassword = (EditText) findViewById(R.id.burglarConfirmPassword);
        mEditName = (EditText) findViewById(R.id.burglarName);
        mEditVerifyCode = (EditText) findViewById(R.id.burglarVerifyCode);
        mBtnCancel = (Button) findViewById(R.id.burglarCancelButton);
        mBtnOk = (Button) findViewById(R.id.burglarOkButton);
        mSignUpButton = (Button) findViewById(R.id.burglarSignUpButton);
        mVerifyButton = (Button) findViewById(R.id.burglarVerifyCodeButton);
        mVerifyLayout = findViewById(R.id.burglar_verify_code_layout);
        mForgetButton = (Button) findViewById(R.id.burglarForgetPasswordButton);

        // リスナー登録
        mBtnCancel.setOnClickListener(new BurglarLoginClickListener(this, 0));
        mForgetButton.setOnClickListener(new BurglarLoginClickListener(this, 1));
        mBtnOk.setOnClickListener(new BurglarLoginClickListener(this, 2));
        mSignUpButton.setOnClickListener(new BurglarLoginClickListener(this, 3));
        mVerifyButton.setOnClickListener(new BurglarLoginClickListener(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomContentView(R.layout.activity_burglar_login);
        setCustomHeaderTitle(getString(R.string.title_burglar));

        super.onCreate(savedInstanceState);
        // When BurglarMainActivity is started, init is skipped, so every view field and the
        // accessors that return them stay null.
        if (ActivityStats.getAccount(getBaseContext()) != "") {
            startActivity(new Intent(this, BurglarMainActivity.class));
        } else {
            init();
        }
        // Runs in both branches and records the simple class name "BurglarLoginActivity".
        ActivityStats.recordScreen(getBaseContext(), getClass().getSimpleName());
    }
}
