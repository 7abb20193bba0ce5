/*
 * Full-screen lock that stays up until the right password is entered. onCreate sets the
 * burglar_lock_screen preference to true, asks PhoneSafeService to run action_lock_screen, and
 * registers for a finishView broadcast. verifyPassword unlocks when the input matches or password
 * checking is off: it clears the preference, sends the burglar alarm with false, and finishes.
 * Otherwise it counts the failure and takes a picture on every third one. The static instance
 * field points at the live activity from onCreate until onDestroy, and static accessors let the
 * listener classes reach private state.
 */
package jp.velberia.kmsplus.burglar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;

import unnamed.AppMessageHandler;
import unnamed.AppUtils;
import unnamed.CameraController;
import unnamed.ClickDispatcher;
import unnamed.DispatchingReceiver;
import unnamed.FeatureFlags;
import unnamed.LockScreenClickListener;
import unnamed.LogUtils;
import unnamed.Utils;

public class BurglarLockScreenActivity extends Activity {

    private static final int CLEAR_TIP = 1;
    private static final String TAG = "BurglarLockScreen";

    /**
     * Static, so it is shared by every instance; showTip posts message 1 (equal to CLEAR_TIP) to
     * it with the activity as obj.
     */
    private static final Handler handler = new AppMessageHandler(2);
    /**
     * Per-instance counter that starts at 0; a newly created lock screen starts counting again
     * from zero.
     */
    private int passwordErrCount = 0;

    private final BroadcastReceiver mReceiver = new DispatchingReceiver(this, 4);

    public static BurglarLockScreenActivity instance = null;
    private View lockview = null;
    private boolean updateSimInfo = false;
    private boolean bCamera = true;
    private CameraController mCamera;
    private CameraPreview mPreview;

    // パスワード検証
    private void verifyPassword(View view) {
        EditText editText = (EditText) lockview.findViewById(R.id.burglar_lock_screen_password_edit);
        String inputPassword = Utils.getText(editText);
        String password = AppUtils.getUnlockPassword(getBaseContext());

        boolean isAlarm = AppUtils.isPasswordEnabled(getBaseContext());
        // When password checking is off, any input unlocks, including an empty one.
        if (!isAlarm || inputPassword.equals(password)) {
            // ロック解除
            AppUtils.setPrefBoolean(getBaseContext(), "burglar_lock_screen", false);
            AntiBroadcastReceiver.sendBurglarAlarm(BurglarLockScreenActivity.this, false);
            finish();
            return;
        }

        // Reached only on a mismatch with checking on. For example, failures 3, 6 and 9 take a
        // picture while 1, 2 and 4 do not; with no camera, the count still advances.
        if (isAlarm && !inputPassword.equals(password)) {
            passwordErrCount++;
            // 3回失敗するごとに撮影
            if ((passwordErrCount % 3) == 0 && mCamera != null) {
                mCamera.takePicture();
            }
        }
        showTip(getString(R.string.input_password_error));
        // 入力欄初期化、パスワードは変更せず
        editText.setText("");
    }

    // ロック解除ボタンのクリック処理
    public static void onUnlockClicked(BurglarLockScreenActivity activity, View view) {
        // Static entry point, so listener classes can call the private verifyPassword.
        activity.verifyPassword(view);
    }

    // 初期化処理
    private void init(View view) {
        Button unlockBtn = (Button) lockview.findViewById(R.id.burglar_lock_screen_unlock_button);
        unlockBtn.setOnClickListener(new ClickDispatcher(BurglarLockScreenActivity.this, 2));

        TextView findPasswordTV = (TextView) lockview.findViewById(R.id.burglar_lock_find_password);
        TextPaint paint = findPasswordTV.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findPasswordTV.setOnClickListener(new LockScreenClickListener(this, 0));

    }

    // アクセサ群
    public static View getLockview(BurglarLockScreenActivity activity) {
        return activity.lockview;
    }

    public static boolean isUpdateSimInfo(BurglarLockScreenActivity activity) {
        return activity.updateSimInfo;
    }

    public static void displayDialog(BurglarLockScreenActivity activity) {
        activity.showDialog();
    }

    // ロックスクリーンアクション送信
    private void sendLockAction() {
        Intent intent = new Intent(this, PhoneSafeService.class);
        intent.putExtra("action", "action_lock_screen");
        startService(intent);
    }

    // カスタムダイアログ表示
    private void showDialog() {
        View dialogView = lockview.findViewById(R.id.dialog);
        dialogView.setVisibility(View.VISIBLE);
        // Alpha 100 out of 255 makes the dialog background about 39% opaque.
        dialogView.getBackground().setAlpha(100);

        TextView titleTextView = (TextView) dialogView.findViewById(com.appsflyer.R.id.title);
        titleTextView.setText(R.string.app_name);
        TextView contentTextView = (TextView) dialogView.findViewById(com.appsflyer.R.id.content);
        contentTextView.setText(R.string.send_password_to_safephone_warn);

        Button cancelButton = (Button) dialogView.findViewById(R.id.nagetive_button);
        cancelButton.setOnClickListener(new LockScreenClickListener(this, 1));

        Button okButton = (Button) dialogView.findViewById(R.id.positive_button);
        okButton.setOnClickListener(new LockScreenClickListener(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Log.d(TAG, "onCreate");
        // A missing update_sim extra counts as false; the value is exposed through
        // isUpdateSimInfo.
        updateSimInfo = getIntent().getBooleanExtra("update_sim", false);
        // Marks the lock as active; verifyPassword sets it back to false on unlock.
        AppUtils.setPrefBoolean(getBaseContext(), "burglar_lock_screen", true);

        sendLockAction();

        IntentFilter filter = new IntentFilter();
        filter.addAction("finishView");
        // API 33 and above take an export flag when registering at runtime; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            // 4 is Context.RECEIVER_NOT_EXPORTED, so only this app can deliver "finishView".
            registerReceiver(mReceiver, filter, 4);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onDestroy()
    {
        // Cleared before unregistering; unregisterReceiver throws IllegalArgumentException if the
        // receiver was not registered in onCreate.
        instance = null;
        unregisterReceiver(mReceiver);

        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        LogUtils.logValue(keyCode, "press button ", TAG);
        // ホーム、戻る、メニューキーは無効化
        if (keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU)
        {
            // Returning true consumes these keys, so the default handling, such as finishing on
            // back, never runs.
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    // ヒントを表示
    public void showTip(String msg) {

        TextView tipTextView = (TextView) lockview
                .findViewById(R.id.burglar_lock_screen_tip);
        if (FeatureFlags.isBrowserMode()) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(msg);
            // Sends message what 1 with this activity as obj, to be delivered 3000 ms later.
            handler.sendMessageDelayed(Message.obtain(handler, 1, this), 3000);
        } else {
            // A null or empty message blanks the tip and makes it INVISIBLE, which keeps its
            // layout space.
            tipTextView.setText("");
            tipTextView.setVisibility(View.INVISIBLE);
        }
    }
}
