/*
 * Builds the AppLock settings screen from two corner lists of ViewHost items. Unless feature flag
 * 110 is enabled, the first list offers the intruder-selfie switch and a dialog for choosing a
 * password-error count. The second list always holds one action item for changing the password.
 * The selfie switch is stored as off when the device lacks multiple cameras or camera permission
 * is missing. A screen-off receiver registered in init is unregistered in onDestroy.
 */
package jp.velberia.kmsplus.appLock;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.ActionSettingItem;
import unnamed.AppUtils2;
import unnamed.ClickDispatcher3;
import unnamed.FeatureFlags;
import unnamed.ItemClickHandler;
import unnamed.PermissionUtils;
import unnamed.PhoneSafePrefs;
import unnamed.ScreenOffFinisher;
import unnamed.SettingDialog;
import unnamed.SwitchSettingItem;
import unnamed.ViewHost;
import unnamed.ViewHostAdapter;

/**
 * AppLock設定画面
 *
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Used for both lists: it first holds the selfie items, then init replaces it with a new list
	 * for the password item, so neither adapter sees the other list's entries.
	 */
	ArrayList<ViewHost> data = new ArrayList<ViewHost>();
	ViewHostAdapter adaper;

	private boolean invaderSwitch;

	private ScreenOffFinisher mScreenOffFinishAty;

	private final String TAG = "SettingActivity";
	private final int CameraPermission_RC = 10000;
	private final PhoneSafePrefs config = PhoneSafePrefs.getInstance(this);

	/**
	 * イベント：[戻る]を押下しました
	 */
	View.OnClickListener BackClickListener = new ClickDispatcher3(this, 1);

	// 外部のリスナークラスから参照するアクセサ
	public static PhoneSafePrefs getConfig(SettingActivity activity) {
		return activity.config;
	}

	/**
	 * Lets listener classes outside the activity start the camera permission check; the boolean
	 * from checkCameraAuth is dropped here.
	 */
	public static void accessCheckCameraAuth(SettingActivity activity) {
		activity.checkCameraAuth();
	}

	 /**
	 * カメラOSアクセス権利の追加
	 * @category カメラOSアクセス権利の追加
	 * @see PermissionUtils
	 * @see AppUtils2
	 */
	private boolean checkCameraAuth() {
		if(AppUtils2.checkPermission(getBaseContext(), this, Manifest.permission.CAMERA,
				getResources().getString(R.string.splash_camera_auth), CameraPermission_RC, CameraPermission_RC)){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 初期化
	 *
	 * @category 初期化
	 */
	private void init() {
		Log.d(TAG, "init");
		mScreenOffFinishAty = new ScreenOffFinisher(this);
		// Registered here and unregistered in onDestroy through the same finisher object.
		mScreenOffFinishAty.registerReceiver();

		CornerListView clSetting = (CornerListView)findViewById(R.id.cl_applock_setting);
		CornerListView clPwdSetting = (CornerListView)findViewById(R.id.cl_applock_pwd_setting);

        if (!FeatureFlags.isEnabled(110)) {
            if (!AppUtils2.hasMultipleCameras(this)) {
                Log.d(TAG, "front camera is not available");
                // The preference is written as off before the switch value is read below, so a
                // device without multiple cameras always shows the switch off; that list is also
                // disabled and grayed.
                config.putBooleanPref("invader_switch", false);
                clSetting.setEnabled(false);
                clSetting.setBackgroundResource(R.drawable.circle_corner_gray);
                clPwdSetting.setEnabled(true);
                clPwdSetting.setBackgroundResource(R.drawable.circle_corner);
            } else {
                Log.d(TAG, "front camera is available");
                clSetting.setBackgroundResource(R.drawable.circle_corner);
                clPwdSetting.setBackgroundResource(R.drawable.circle_corner);
            }

            // Camera permission is checked separately from the camera count, so a missing grant
            // also stores the switch as off.
            if(PermissionUtils.checkSelfPermission(this, Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "no access camera");
                config.putBooleanPref("invader_switch", false);
            }

			//invader_switch（侵入者セルフィーフラグ）
			invaderSwitch = config.getBooleanPref("invader_switch", true);
			// The switch shows true only when nothing was stored and neither check above wrote
			// false.
			data.add(new SwitchSettingItem(this, this, getString(R.string.applock_setting_camera), getString(R.string.applock_setting_camera_desc), invaderSwitch));

			// invader_pwd_error（パスワード間違・セルフィーバリュー）
			String[] pwd_error_counts = getResources().getStringArray(R.array.pwd_error_count);

			// The stored value is a position in the pwd_error_count array, not a count, and
			// defaults to 3, the fourth entry. The array must be long enough for whatever index is
			// stored. The value is read straight from the "phone_safe" preferences file rather
			// than through a config getter.
			int index = config.context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getInt("invader_pwd_error", 3);
			data.add(new SettingDialog(SettingActivity.this, this, getString(R.string.applock_setting_pwd_error_count), pwd_error_counts[index], pwd_error_counts));

			clSetting.setAdapter(adaper = new ViewHostAdapter(data));
			clSetting.setOnItemClickListener(new ItemClickHandler(10));
        } else {
            // With flag 110 enabled, the first list only gets its background: no items, adapter or
            // click listener.
            clSetting.setBackgroundResource(R.drawable.circle_corner);
            clPwdSetting.setBackgroundResource(R.drawable.circle_corner);
        }

		//パスワード設定
		data = new ArrayList<ViewHost>();
		data.add(new ActionSettingItem(SettingActivity.this, this, getString(R.string.strPrivacySettingsItemChangePrivacyPassword), 0));

		clPwdSetting.setAdapter(adaper = new ViewHostAdapter(data));
		clPwdSetting.setOnItemClickListener(new ItemClickHandler(11));
	}

	/**
	 * クリックボタンを後へ、[AppLock]のホームに戻す
	 */
	@Override
	public void onBackPressed() {
		Log.d(TAG, "backpressed");
		// Goes back to AppLockActivity; unlike the security-question screen, this handler does not
		// call finish.
		AppUtils2.startActivityClearTop(this, AppLockActivity.class);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.applock_setting);
        setCustomContentView(R.layout.activity_applock_setting);

        setCustomBackClick(BackClickListener);
        super.onCreate(savedInstanceState);

        this.init();
    }

	@Override
    public void onDestroy() {
		super.onDestroy();
        Log.d(TAG, "onDestory");

        // Skips unregistering when init never created the finisher or the finisher holds no
        // receiver.
        if(mScreenOffFinishAty != null && mScreenOffFinishAty.receiver != null) {
        	mScreenOffFinishAty.activity.unregisterReceiver(mScreenOffFinishAty.receiver);
        }
	}
}
