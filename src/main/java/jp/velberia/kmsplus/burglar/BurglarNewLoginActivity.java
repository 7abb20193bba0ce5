/*
 * Handles sign-in and registration for the burglar feature, forwarding at once to
 * BurglarMainActivity when a login token already exists. Registration runs in a swipe-locked
 * ViewPager2 from mail page 0 to code page 1 to password page 2, while mIsLogin switches between
 * that pager and the login form. Each step validates input and sends a request through
 * AppUtils2.executeInBackground or BurglarApi. applySentMail and applySentCode, reached through
 * static callback bridges, move the pager forward. The mail awaiting confirmation is kept in the
 * burglar_temp_mail preference so a relaunch can resume, and it is cleared once the code is
 * accepted. Deep links delivered through onNewIntent can fill in the confirmation code.
 */
package jp.velberia.kmsplus.burglar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseBurglarActivity;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.AuthResultHandler;
import unnamed.BackgroundTask;
import unnamed.BackupRestoreTask;
import unnamed.ActionRunnable;
import unnamed.ActivityStats;
import unnamed.BurglarApi;
import unnamed.PermissionUtils;
import unnamed.RegisterPagerAdapter;
import unnamed.RequestResultHandler;
import unnamed.Utils;

public class BurglarNewLoginActivity extends BaseBurglarActivity implements View.OnClickListener {
    private static final String TAG = "BurglarNewLoginActivity";
    /**
     * Minimum gap in milliseconds between verification-mail requests, i.e. 30 seconds.
     */
    private static final long SEND_CODE_PERIOD = 30000;
    private static final long DIFF = 2000; //防止多次点击
    private RegisterPagerAdapter mAdapter;
    private ViewPager2 mRegisterLayout;
    private NestedScrollView mLoginLayout;
    private EditText mMailInput;
    private EditText mPasswordInput;
    /**
     * Starts false, so the registration pager is shown first.
     */
    private boolean mIsLogin = false;
    private long mLastClickTime = 0;
    /**
     * Zero at first, so the first onSendMail always passes the 30-second check.
     */
    private long mSendCodeTime = 0;  //获取验证码时间
    /**
     * The same constant is passed as both request codes for fine/coarse location, so both
     * callbacks route back to checkLocationAuth.
     */
    private final int accFineLocationPermissionRC = 10000;
    private final int backgroundLocationPermissionRC = 10002;

    /**
     * Clearing burglar_temp_mail once the code is accepted stops a later launch from reopening the
     * flow on this address; the pager then moves to the password page 2.
     */
    private void applySentCode(String confirmCode) {
        mAdapter.confirmCode = confirmCode;
        AppUtils.setPrefString(this, "burglar_temp_mail", "");
        mRegisterLayout.setCurrentItem(2);
    }

    /**
     * Starts the resend window, remembers the mail in both adapter and preferences, and moves to
     * code page 1.
     */
    private void applySentMail(long sendCodeTime, String mail) {
        mSendCodeTime = sendCodeTime;
        mAdapter.mail = mail;
        AppUtils.setPrefString(this, "burglar_temp_mail", mail);
        mRegisterLayout.setCurrentItem(1);
    }

    /**
     * Static bridge so callback classes can reach the private applySentCode.
     */
    public static void onCodeSentCallback(BurglarNewLoginActivity burglarNewLoginActivity, String confirmCode) {
        burglarNewLoginActivity.applySentCode(confirmCode);
    }

    /**
     * Static bridge so callback classes can reach the private applySentMail.
     */
    public static void onMailSentCallback(BurglarNewLoginActivity burglarNewLoginActivity, long sendCodeTime, String mail) {
        burglarNewLoginActivity.applySentMail(sendCodeTime, mail);
    }

    private void checkBackgroundAuth() {
        // The literal 10002 equals backgroundLocationPermissionRC, so both request-code arguments
        // route to the same callback branch.
        if (AppUtils2.checkPermission(getBaseContext(), this, "android.permission.ACCESS_BACKGROUND_LOCATION", getString(R.string.splash_location_auth), 10002, backgroundLocationPermissionRC)) {
            Log.d(TAG, "background_location permission granted");
        }
    }

    private void checkLocationAuth() {
        int i = Build.VERSION.SDK_INT;
        // Background location is requested only after fine/coarse is granted and only on API 29
        // and up; nothing else in this screen waits on the result.
        if (AppUtils2.checkPermissions(getBaseContext(), this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, getString(i >= 30 ? R.string.splash_location_new : R.string.splash_location_auth), accFineLocationPermissionRC, accFineLocationPermissionRC) && i >= 29) {
            checkBackgroundAuth();
        }
    }

    /**
     * Accepts 6 to 20 characters of any kind after trimming; "." does not match line terminators.
     * For example, "abc12" fails with a toast, while "  abcdef  " trims to 6 characters and
     * passes.
     */
    private boolean checkPassword(String password) {
        // 密码长度是否为6至20位
        Pattern p = Pattern.compile("^.{6,20}$");
        java.util.regex.Matcher m = p.matcher(password.trim());
        if (m.matches()) {
            return true;
        } else {
            Toast.makeText(this, R.string.burglar_password_check_format, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private boolean checkUserId(String mail) {
        // 邮箱是否符合规则
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]*)*@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        java.util.regex.Matcher m = p.matcher(mail.trim());
        if (!m.matches()) {
            Toast.makeText(this, R.string.burglar_userId_check_format, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Restores any mail left over from an unfinished registration into the adapter before it is
     * attached, so the pager pages can use it.
     */
    private void initView() {
        mRegisterLayout = this.findViewById(R.id.register_layout);
        // Swiping is disabled so pages change only through setCurrentItem calls in this class.
        mRegisterLayout.setUserInputEnabled(false);
        mAdapter = new RegisterPagerAdapter(this);
        SharedPreferences prefs = getSharedPreferences("burglar_setting", Context.MODE_PRIVATE);
        String mail = prefs.getString("burglar_temp_mail", "");
        if (!TextUtils.isEmpty(mail)) {
            mAdapter.mail = mail;
        }
        mRegisterLayout.setAdapter(mAdapter);
        mLoginLayout = findViewById(R.id.login_layout);

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.jump_register).setOnClickListener(this);
        TextView resetTextView = (TextView) findViewById(R.id.forget_password);
        resetTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        resetTextView.setOnClickListener(this);

        mMailInput = (EditText) findViewById(R.id.mail_input);
        mPasswordInput = (EditText) findViewById(R.id.password_input);

        updateLayout();
    }

    private void login() {
        // Two-second guard against repeated taps. The time is stored before validation, so a tap
        // rejected for bad input still blocks another tap for 2000 ms.
        long curTime = System.currentTimeMillis();
        if (mLastClickTime > 0 && (curTime - mLastClickTime) < DIFF) {
            Log.d(TAG, "clicked too many times!");
            return;
        }
        mLastClickTime = curTime;

        String mail = Utils.getTrimmedText(mMailInput);
        String password = Utils.getTrimmedText(mPasswordInput);
        // Both checks show their own toast; checkUserId runs first, so only one toast appears when
        // both inputs are bad.
        if (!(checkUserId(mail) && checkPassword(password))) return;

        String device_id = ActivityStats.getDeviceId(BurglarNewLoginActivity.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", device_id);
        params.put("email", mail);
        params.put("password", password);

        String langCode = AppUtils2.getLanguageCode(this);
        params.put("lang", langCode);

        // Mode 1 here versus 0 in onRegister is the only difference between the login and register
        // response handlers; both get the same BackgroundTask mode 12 runnable.
        AuthResultHandler responseHandler = new AuthResultHandler(this, new Runnable[]{new BackgroundTask(this, 12)}, 1);
        AppUtils2.executeInBackground(1, responseHandler, BurglarApi.loginUrl, params);
    }

    private void updateLayout() {
        if (mIsLogin) {
            mRegisterLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
        } else {
            mRegisterLayout.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the adapter's mail, so initView must have run first.
     */
    public String getMail() {
        return mAdapter.mail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mirrors onRequestPermissionsResult so the check repeats whichever way the user returns.
        if (requestCode == accFineLocationPermissionRC) {
            checkLocationAuth();
        } else if (requestCode == backgroundLocationPermissionRC) {
            // While background location stays denied, the settings dialog is shown again with the
            // same code, so this branch repeats on each return.
            if (PermissionUtils.checkSelfPermission(getBaseContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                AppUtils2.showSettingsDialog(this, getResources().getString(R.string.splash_location_auth), backgroundLocationPermissionRC);
            } else {
                checkBackgroundAuth();
            }
        }
    }

    public void onCancel() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            login();
        } else if (v.getId() == R.id.jump_register) {
            mIsLogin = false;
            updateLayout();
        } else if (v.getId() == R.id.forget_password) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(BurglarApi.forgetPasswordUrl + AppUtils2.getLanguageCode(this)));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSetHeader = false; //关闭设置Header开关，直接使用XML里面的Header
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burglar_new_login);
        String temp = ActivityStats.getLoginToken(this.getBaseContext());
        if (TextUtils.isEmpty(temp)) {
            initView();
        } else {
            startActivity(new Intent(this, BurglarMainActivity.class));
            finish();
        }

        checkLocationAuth();
        ActivityStats.recordPage(getBaseContext(), this.getClass().getSimpleName());
    }

    public void onJumpToInputCode() {
        // Jumps to the code page only when a mail is already known, either sent in this session or
        // restored from preferences.
        if (!TextUtils.isEmpty(mAdapter.mail)) {
            mRegisterLayout.setCurrentItem(1);
        }
    }

    public void onJumpToLogin() {
        mIsLogin = true;
        updateLayout();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (TextUtils.isEmpty(componentName.getPackageName()) || TextUtils.isEmpty(componentName.getClassName())) {
            return;
        }
        int flags = intent.getFlags();
        // 忽略带有URI读写授权标志的intent
        if ((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0 && (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
            Uri data = intent.getData();
            if (data != null) {
                Log.i(TAG, "Deep link: " + data);

                String code = data.getQuery();
                Log.i(TAG, "Deep link: 11" + code);
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                String[] parts = code.split("=");
                if (parts.length != 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
                    return;
                }
                if(parts[0].equals("code")) {
                    mAdapter.linkCode = parts[1];
                    mAdapter.notifyItemChanged(1);
                }
            }
        }
    }

    /**
     * Checks each password's format first, then equality, so a short password reports the format
     * error before any mismatch. The mail and confirmCode sent here come from the adapter, filled
     * by applySentMail and applySentCode.
     */
    public void onRegister(String password, String confirmPassword) {
        if (!checkPassword(password) || !checkPassword(confirmPassword)) {
            return;
        }

        // 检查密码输入是否相同
        if (!password.equals(confirmPassword)) {
            Toast.makeText(getBaseContext(), R.string.burglar_password_check_confirm, Toast.LENGTH_LONG).show();
            return;
        }

        String device_id = ActivityStats.getDeviceId(BurglarNewLoginActivity.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", device_id);
        params.put("email", mAdapter.mail);
        params.put("password", password);

        String langCode = AppUtils2.getLanguageCode(getBaseContext());
        params.put("lang", langCode);
        params.put("confirm_password", confirmPassword);
        params.put("confirm_number", mAdapter.confirmCode);
        Context context = getBaseContext();
        // Unlike login, the handler gets the base context rather than the activity.
        AuthResultHandler responseHandler = new AuthResultHandler(context, new Runnable[]{new BackgroundTask(this, 12)}, 0);
        AppUtils2.executeInBackground(1, responseHandler, BurglarApi.registUrl, params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == accFineLocationPermissionRC) {
            checkLocationAuth();
        } else if (requestCode == backgroundLocationPermissionRC) {
            if (PermissionUtils.checkSelfPermission(getBaseContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                AppUtils2.showSettingsDialog(this, getResources().getString(R.string.splash_location_auth), backgroundLocationPermissionRC);
            } else {
                checkBackgroundAuth();
            }
        }
    }

    public void onSendCode(String confirmCode) {
        // An empty code sends nothing; on success ActionRunnable mode 8 receives the code that was
        // sent.
        if (TextUtils.isEmpty(confirmCode)) {
            return;
        }

        String mail = mAdapter.mail;
        Runnable successRunnable = new ActionRunnable(8, this, confirmCode);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", mail);
        params.put("confirm_number", confirmCode);
        AppUtils2.executeInBackground(1, new RequestResultHandler(this, successRunnable, 1), BurglarApi.confirmNumberUrl, params);
    }

    public void onSendMail(String mail) {
        // The window is measured from the last successful send, because mSendCodeTime changes only
        // in applySentMail. For example, a send at t followed by a retry at t+10 s shows the hint
        // toast, while t+31 s proceeds; a failed send does not start the window.
        long curTime = System.currentTimeMillis();
        if ((curTime - mSendCodeTime) < SEND_CODE_PERIOD) {
            Toast.makeText(this, R.string.burglar_code_time_hint, Toast.LENGTH_LONG).show();
            return;
        }

        if (!checkUserId(mail)) {
            return;
        }

        // The current time and mail go into the callback so the success path can hand them to
        // applySentMail.
        BurglarApi.sendVerifyCode(getBaseContext(), mail, new BackupRestoreTask(this, curTime, mail, 0));
    }
}
