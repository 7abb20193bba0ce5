/*
 * Lock screen shown over a locked app, whose package name arrives in the "pkg" intent extra. The
 * user unlocks either by fingerprint, with results coming back through the FingerprintCallback
 * methods, or by typing a password whose MD5 hex digest is compared with the stored "password"
 * preference. On success it writes the package to AppLockMonitor.lastPackage and launches that
 * app. After a typed password, InvaderActivity opens instead when the intruder switch is on and a
 * cached intruder photo exists. Consecutive wrong passwords are counted, and reaching the
 * configured limit takes a photo with CameraController. onResume queues a background task, while
 * onPause and onDestroy close the camera.
 */
package jp.velberia.kmsplus.appLock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.ActivityHelper;
import unnamed.AndroidAuthCharacterImpl;
import unnamed.AppLockClickListener2;
import unnamed.AppLockMonitor;
import unnamed.AppUtils2;
import unnamed.BackgroundTask;
import unnamed.CameraController;
import unnamed.FeatureFlags;
import unnamed.FingerprintAuthHelper;
import unnamed.FingerprintCallback;
import unnamed.HexUtils;
import unnamed.PhoneSafePrefs;
import unnamed.ServerApi;
import unnamed.CameraLowerController;

//背景に表示されているアプリロックレイア
//同時に、正常の入力するとコード比較と最后の起動アプリ設定を行う
public class AppLockLayerActivity extends BaseAppCompatActivity implements FingerprintCallback {
    /**
     * The fixed cache path of the intruder photo; whether it exists after a correct password
     * decides if InvaderActivity opens.
     */
    private File mCachefile;
    private PhoneSafePrefs mConfig;
    private CameraController mCamera;
    private CameraLowerController mCameraLower;
    // 設定のミス回数
    private int mErrCount;
    private String mPkg;
    /**
     * Counts wrong passwords during this visit and is reset to 0 in onPause; because it is
     * compared with == against mErrCount, the photo is taken only once until the next reset.
     */
    private int mPwdErrCount = 0;
    private final String TAG = "AppLockLayerActivity";

    /**
     * Built in init with this activity as listener; outcomes arrive through onFingerprintSucceed
     * and the other callbacks below.
     */
    private FingerprintAuthHelper fingerprintAuthenticatedCharacter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // An exception anywhere in setup is printed and logged rather than crashing, leaving the
        // screen with whatever was set up before it.
        try {
            super.onCreate(savedInstanceState);
            setNavigationLogo(-1);
            setSupportActionBarLogo(R.drawable.main_icon);
            String title = getString(R.string.app_lock_title);
            setHeaderTitle(title);
            setCustomContentView(R.layout.activity_app_lock_layer);

            init();
        } catch (Exception e) {
            e.printStackTrace();
            ActivityHelper.logError(TAG, " onCreate Exception:" + e);
        }
    }

    private void init() {
        AndroidAuthCharacterImpl fingerprint = new AndroidAuthCharacterImpl();
        fingerprint.key = "key1";
        fingerprint.listener = this;
        fingerprintAuthenticatedCharacter = fingerprint.build();

        mConfig = PhoneSafePrefs.getInstance(AppLockLayerActivity.this);
        // The same file that checkPasswordClick tests after a correct password.
        mCachefile = new File(getCacheDir() + "/invader.jpg");
        // Package of the locked app, used for launching, for lastPackage and by the cancel and
        // back handlers.
        mPkg = this.getIntent().getStringExtra("pkg");
        Log.d(TAG, "in:" + mPkg);
        // The stored value (default 3) is an index into pwd_error_count_corresponding; the entry
        // at that index, parsed as an int, becomes the failure limit.
        int times = mConfig.context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getInt("invader_pwd_error", 3);
        String[] nums = getResources().getStringArray(R.array.pwd_error_count_corresponding);
        mErrCount = Integer.parseInt(nums[times]);
        Button btnOK = (Button) findViewById(R.id.app_lock_layer_ok);
        Button btnCancel = (Button) findViewById(R.id.app_lock_layer_cancel);
        Button btnFingerprintVerify = (Button)findViewById(R.id.app_lock_pwd_fingerprint);
        btnFingerprintVerify = (Button) this.findViewById(R.id.app_lock_pwd_fingerprint);
        // With flag 110 on, the fingerprint button is hidden, though its click listener is still
        // attached below.
        if(FeatureFlags.isEnabled(110)){
            btnFingerprintVerify.setVisibility(View.GONE);
        }
        // All three buttons share AppLockClickListener2, told apart by the int argument.
        btnFingerprintVerify.setOnClickListener(new AppLockClickListener2(this, 2));
        btnCancel.setOnClickListener(new AppLockClickListener2(this, 1));
        btnOK.setOnClickListener(new AppLockClickListener2(this, 0));
    }

    private void fingerprintClick(View view) {
        fingerprintAuthenticatedCharacter.authenticate(AppLockLayerActivity.this);
    }

    private void backHomeClick(View view){
        // Cancel goes home only when a package name is present; with an empty name the lock screen
        // stays.
        if (!mPkg.isEmpty()) {
            backHome();
        }
    }

    private void checkPasswordClick(View view) {
        TextView mTvHint = (TextView) findViewById(R.id.app_lock_layer_hint);
        EditText editPwd = (EditText) findViewById(R.id.app_lock_layer_pwd);
        String pwd = editPwd.getText().toString();
        // The password hash comes from ServerApi's prefs, while the failure limit and intruder
        // settings come from PhoneSafePrefs.
        SharedPreferences prefs = (SharedPreferences) new ServerApi(this).prefs;
        MessageDigest digester = null;
        String defPwd = prefs.getString("password", null);
        try {
            // The input's bytes are digested with MD5 and hex-encoded by HexUtils; the result must
            // equal the stored string, and a missing stored value (null) never matches.
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digester.update(pwd.getBytes());
        String pwdMD5 = HexUtils.toHex(digester.digest());
        if (pwdMD5.equals(defPwd)) {// 密码正确
            Log.d(TAG, "password is correct:" + mPkg);
            // Set before launching, as on the fingerprint path, so AppLockMonitor.lastPackage
            // holds the package just unlocked.
            AppLockMonitor.lastPackage = mPkg;
            // With the intruder switch on (default true) and a cached photo, InvaderActivity
            // replaces launching the app and the method returns early.
            if (mConfig.getBooleanPref("invader_switch", true)) {
                Log.d(TAG, "switch turns on");
                if (mCachefile.exists()) {
                    Log.d(TAG, "cache file exists:");
                    Intent intent = new Intent();
                    intent.setClass(AppLockLayerActivity.this, InvaderActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            AppUtils2.launchThirdPartyApp(AppLockLayerActivity.this, mPkg);
            finish();
        } else {
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(getString(R.string.app_lock_pwd_error));

            // Failures are counted only when the intruder switch is on and flag 110 is off;
            // otherwise only the error hint is shown.
            if (mConfig.getBooleanPref("invader_switch", true)  && !FeatureFlags.isEnabled(110)) {
                Log.d(TAG, "password error. mErrCount is " + mErrCount);
                // 侵入者検出数字＋1
                mPwdErrCount++;
                // パスワード間違いの連続回数が設定された回数と同じの場合、カメラで撮影
                if (mPwdErrCount == mErrCount) {
                    // Focus is cleared and the keyboard hidden before the photo is taken.
                    editPwd.clearFocus();
                    InputMethodManager imm = (InputMethodManager) AppLockLayerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.app_lock_layer_pwd)).getWindowToken(), 0);
                    try {
                        // If takePicture throws, the three prefs below are not written; the
                        // exception is printed and the user stays on the lock screen.
                        mCamera.takePicture();
                        // putLongPref takes the value first and the key second.
                        mConfig.putLongPref(System.currentTimeMillis(), "invader_time");
                        mConfig.putStringPref("invader_pkg", mPkg);
                        // Records the limit, which at this point equals the number of consecutive
                        // failures.
                        mConfig.putLongPref(mErrCount, "invader_times");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    private void createCameraTask() {
        Log.d(TAG, "create camera");
        // Created with this activity; onPause and onDestroy close its cameraDevice and drop the
        // reference.
        mCamera = new CameraController(AppLockLayerActivity.this);
        Log.d(TAG, "create camera end");
    }

    /**
     * Static bridges to the private handlers, for callers outside this class.
     */
    public static void onOkClick(AppLockLayerActivity activity, View view) {
        activity.checkPasswordClick(view);
    }

    public static void runCreateCamera(AppLockLayerActivity activity) {
        activity.createCameraTask();
    }

    public static void onFingerprintClick(AppLockLayerActivity activity, View view) {
        activity.fingerprintClick(view);
    }

    public static void onCancelClick(AppLockLayerActivity activity, View view) {
        activity.backHomeClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        hideSoftInput();
        // The camera device is closed and the controller dropped whenever the screen leaves the
        // foreground.
        if (mCamera != null) {
            if (mCamera.cameraDevice != null) {
                mCamera.cameraDevice.close();
                mCamera.cameraDevice = null;
            }
            mCamera = null;
        }
        // The failure streak starts over on every visit, so the limit must be reached within one
        // visit.
        mPwdErrCount = 0;
    }

    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard only when a focused view with a window token exists; any
            // exception is printed and ignored.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        try {
            // Queues BackgroundTask mode 7 on the shared thread pool on every resume; a failure to
            // queue is only printed and logged.
            AppContext.getInstance().threadPool.execute(new BackgroundTask(this, 7));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, " onResume Exception:" + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Repeats the release from onPause; the null checks make a second pass do nothing.
        if (mCamera != null) {
            if (mCamera.cameraDevice != null) {
                mCamera.cameraDevice.close();
                mCamera.cameraDevice = null;
            }
            mCamera = null;
        }
    }

    private void backHome() {
        // A HOME intent with NEW_TASK sends the user to the launcher, and finish removes the lock
        // screen, so the locked app is not opened.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a package set, the back key goes home; the key event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(mPkg))
                backHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFingerprintSucceed() {
        Toast.makeText(AppLockLayerActivity.this, getString(R.string.fingerprint_verify_success), Toast.LENGTH_SHORT).show();
        // Mirrors a correct typed password but skips the intruder-photo check and always launches
        // the app directly.
        AppLockMonitor.lastPackage = mPkg;
        AppUtils2.launchThirdPartyApp(AppLockLayerActivity.this, mPkg);
        finish();
    }

    @Override
    public void onFingerprintFailed() {
        Toast.makeText(AppLockLayerActivity.this, getString(R.string.fingerprint_verify_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoEnrolledFingerprints() {
        Toast.makeText(AppLockLayerActivity.this, getString(R.string.fingerprint_verify_unregistered), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNonsupportFingerprint() {
        Toast.makeText(AppLockLayerActivity.this, getString(R.string.fingerprint_verify_unsupported), Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling fingerprint auth and the coded-lock callbacks have no effect on this screen.
     */
    @Override
    public void onFingerprintCancel() {
    }

    public void onCodedLockAuthenticationCancel() {
    }

    public void onCodedLockAuthenticationFailed() {
    }

    public void onCodedLockAuthenticationSucceed() {
    }
}
