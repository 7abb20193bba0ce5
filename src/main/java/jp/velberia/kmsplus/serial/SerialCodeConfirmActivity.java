/*
 * Screen for the stored serial (auth) code, offering three actions from its buttons: mail the
 * code, save a screenshot of the scrolled content to the gallery, and reset the code on the
 * server. Screenshot and reset each show a loading dialog, run their slow step on AppContext's
 * thread pool and post results back with runOnUiThread. The private steps are reached from
 * SerialClickAction, SerialDialogRunnable and InitTask through the static invoke methods, so the
 * order between steps is set by those helpers and their numeric codes.
 */
package jp.velberia.kmsplus.serial;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.vpn.BlockService;

import unnamed.AppLockMonitor;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.BlockListTask;
import unnamed.BlockState;
import unnamed.DialogUtil;
import unnamed.InitTask;
import unnamed.LinkClickSpan;
import unnamed.PhoneSafePrefs;
import unnamed.SerialClickAction;
import unnamed.SerialDialogRunnable;
import unnamed.ServerApi;
import unnamed.StringUtils;

public class SerialCodeConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SerialConfirmActivity";
    private static final String SERIAL_CONFIRM_URL = "https://www.vendor.example/is/mobile/faq/#change";
    private static final int REQ_SCREENSHOT = 1000;
    /**
     * Set in saveScreenshot and cleared on a failed write or in onScreenshotSaved; volatile
     * because saveBitmapToGallery, which posts its UI work with runOnUiThread, also writes it.
     */
    private volatile boolean mIsSaving = false;
    /**
     * Holds the target file only before Q, between the write and the media-scan broadcast; null
     * otherwise.
     */
    private File mScreenshotFile;
    private NestedScrollView mScrollView;
    public static final int RESULT_RESET = 999;
    public static final int RESULT_NOTIFICATION_READ = 998;

    // 供回调类调用的入口
    public static void invokeFinishWithResetResult(SerialCodeConfirmActivity activity, View view) {
        activity.finishWithResetResult(view);
    }

    public static void invokeOnScreenshotSaved(SerialCodeConfirmActivity activity, Dialog dialog) {
        activity.onScreenshotSaved(dialog);
    }

    public static void invokeOpenAppSettings(SerialCodeConfirmActivity activity, View view) {
        activity.openAppSettings(view);
    }

    public static void invokeStartResetSerialCode(SerialCodeConfirmActivity activity, View view) {
        activity.startResetSerialCode(view);
    }

    public static void invokeSaveBitmapToGallery(SerialCodeConfirmActivity activity, Bitmap bitmap, Dialog dialog) {
        activity.saveBitmapToGallery(bitmap, dialog);
    }

    public static void invokeShowResetError(SerialCodeConfirmActivity activity, Dialog dialog) {
        activity.showResetError(dialog);
    }

    public static void invokeVerifyAndResetSerial(SerialCodeConfirmActivity activity, Dialog dialog) {
        activity.verifyAndResetSerial(dialog);
    }

    public static void invokeOnResetSuccess(SerialCodeConfirmActivity activity, Dialog dialog) {
        activity.onResetSuccess(dialog);
    }

    public static void invokeOpenFaqPage(SerialCodeConfirmActivity activity) {
        activity.openFaqPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title and layout are given to BaseActivity before its onCreate; initView runs after,
        // since it looks up views of that layout.
        setCustomHeaderTitle(R.string.serial_confirm);
        setCustomContentView(R.layout.activity_serial_code_confirm);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scroll_view);
        // 说明文字
        TextView detailText = findViewById(R.id.serial_confirm_detail);
        SpannableString span;
        String hintSpan = getString(R.string.serial_confirm_hint);
        // The hint is formatted into the detail text and found again by indexOf so only that part
        // is clickable: hint "here" in "Tap here" gives start 4, end 8.
        String detailStr = getString(R.string.serial_confirm_detail, hintSpan);
        span = new SpannableString(detailStr);
        int start = detailStr.indexOf(hintSpan);
        int end = start + hintSpan.length();
        span.setSpan(new LinkClickSpan(this, new BlockListTask(this, 10)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailText.setText(span);
        detailText.setMovementMethod(LinkMovementMethod.getInstance());
        // 认证码
        EditText authCode = findViewById(R.id.serial_code);
        // The same stored code is put in the mail body and sent with the reset request.
        authCode.setText(PhoneSafePrefs.getInstance(this).getAuthCode());
        // 按钮
        findViewById(R.id.serial_mail).setOnClickListener(this);
        findViewById(R.id.serial_screenshot).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        // 图标染色
        ((ImageView) findViewById(R.id.arrow)).setColorFilter(
                getResources().getColor(R.color.main));
        ((ImageView) findViewById(R.id.warning)).setColorFilter(
                getResources().getColor(R.color.main));
        ((ImageView) findViewById(R.id.mail)).setColorFilter(
                getResources().getColor(R.color.main));
        ((ImageView) findViewById(R.id.camera)).setColorFilter(
                getResources().getColor(R.color.main));
    }

    private void openFaqPage() {
        AppUtils2.openUrl(this, SERIAL_CONFIRM_URL);
    }

    private void sendMail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String subject = getString(R.string.serial_mail_title, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String code = PhoneSafePrefs.getInstance(this).getAuthCode();
        String mailTitle = getString(R.string.serial_mail_mail_detail, code,
                getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, mailTitle);
        // The mailto: ACTION_SENDTO selector limits the choice to mail apps while the ACTION_SEND
        // extras carry subject and body.
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        // With no mail app resolved, a chooser is used; a missing handler is still caught below.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = Intent.createChooser(intent, subject);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void saveScreenshot() {
        // Before Q, writing to public Pictures needs WRITE_EXTERNAL_STORAGE; from Q the MediaStore
        // insert with RELATIVE_PATH does not, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                // With no rationale due the permission is requested and onRequestPermissionsResult
                // calls this method again once granted; otherwise a tip dialog explains. Either
                // way this attempt ends.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQ_SCREENSHOT);
                } else {
                    String message = getString(R.string.serial_permission_hint);
                    AppUtils.showTipDialog(this, 0, message, new SerialClickAction(this, 0));
                }
                return;
            }
        }
        // Drops repeat taps while a save is running.
        if (mIsSaving) return;
        mIsSaving = true;
        String loadingText = getString(R.string.page_loading);
        Dialog loadDialog = DialogUtil.showLoadingDialog(this, loadingText, false, false);
        // 截图
        mScrollView.setDrawingCacheEnabled(true);
        Bitmap orgBitmap = Bitmap.createBitmap(mScrollView.getDrawingCache());
        // The bitmap and loading dialog are then handed to InitTask on the thread pool; the dialog
        // stays open until a later step dismisses it.
        mScrollView.setDrawingCacheEnabled(false);
        // 保存
        AppContext.getInstance().threadPool.execute(
                new InitTask(this, 7, orgBitmap, loadDialog));
    }

    private void saveBitmapToGallery(Bitmap bitmap, Dialog loadDialog) {
        // The current millis in the name, as in serial_screenshot_<millis>.jpg, keeps repeated
        // saves apart.
        String fileName = "serial_screenshot_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        // From Q the file is placed by RELATIVE_PATH under Pictures/; before Q the absolute path
        // goes in DATA and is kept in mScreenshotFile for the media scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/");
        } else {
            File directory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            mScreenshotFile = new File(directory, fileName);
            values.put(MediaStore.Images.Media.DATA, mScreenshotFile.getAbsolutePath());
        }
        final Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (final OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the new MediaStore row is deleted, state is reset so another
            // screenshot can be tried, and only the loading dialog is dismissed, on the UI thread.
            getContentResolver().delete(uri, null, null);
            mScreenshotFile = null;
            mIsSaving = false;
            runOnUiThread(loadDialog::dismiss);
            return;
        }
        // Success goes to the UI thread through SerialDialogRunnable code 3; mIsSaving stays set
        // here.
        runOnUiThread(new SerialDialogRunnable(this, loadDialog, 3));
    }

    /**
     * 清理认证数据,等同于注销
     */
    private void logout() {
        // Clears the stored code, auth time and auth result, then puts the daily check date back
        // to the epoch and the authed flag to false.
        PhoneSafePrefs.getInstance(this).putStringPref("auth_code", "");
        PhoneSafePrefs.getInstance(this).putLongPref(0L, "online_auth_time");
        PhoneSafePrefs.getInstance(this).saveAuthResult(0, false);
        SharedPreferences preferences = getSharedPreferences("PreferencesFile", MODE_PRIVATE);
        preferences.edit().putString("today_is_ok", "1970-01-01")
                .putBoolean("KMS_hasAuthed", false)
                .apply();
        AppLockMonitor.screenOffFlag = true;
    }

    private void openAppSettings(View anchor) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's system details page, where permissions can be granted by hand.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void resetSerialCode() {
        // Only shows a confirmation dialog; no request is sent here.
        AppUtils.showTipDialog(this, 0, getString(R.string.serial_reset_title), new SerialClickAction(this, 2));
    }

    private void startResetSerialCode(View anchor) {
        String loadingText = getString(R.string.page_loading);
        // The loading dialog stays up while SerialDialogRunnable code 2 runs on the thread pool.
        Dialog loadDialog = DialogUtil.showLoadingDialog(this, loadingText, false, false);
        // 在后台线程请求重置
        AppContext.getInstance().threadPool.execute(
                new SerialDialogRunnable(this, loadDialog, 2));
    }

    private void verifyAndResetSerial(Dialog loadDialog) {
        // The id sent to the server combines this value with the stored deviceId; both fall back
        // to empty so neither reaches StringUtils.combine as null.
        String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String targetKey = "deviceInfo";
        String deviceIdkey = "deviceId";
        String deviceId = getSharedPreferences(targetKey, MODE_PRIVATE).getString(deviceIdkey, "");
        Log.d(TAG, "phone device id:" + deviceId);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        // Blocking call on the current thread; only a result of 1 counts as success.
        int result = ServerApi.getInstance().resetSerialCode(
                StringUtils.combine(androidId, deviceId),
                PhoneSafePrefs.getInstance(this).getAuthCode());
        if (result == 1) {
            // The same loading dialog goes to the UI follow-up: code 0 on success, code 1
            // otherwise.
            runOnUiThread(new SerialDialogRunnable(this, loadDialog, 0));
        } else {
            Log.e(TAG, "#resetSerialCode failed");
            runOnUiThread(new SerialDialogRunnable(this, loadDialog, 1));
        }
    }

    private void onResetSuccess(Dialog loadDialog) {
        // Local auth state is wiped before the dialog closes; the VPN is stopped only when the
        // BlockState policy is 3.
        logout();
        loadDialog.dismiss();
        if (BlockState.INSTANCE.getPolicy() == 3) {
            BlockService.stopVpn(this);
        }
        String message = getString(R.string.serial_reset_ok);
        // No negative button, so SerialClickAction code 1 is the only action offered.
        AppUtils.showTipDialogNoNegative(this, 0, message,
                new SerialClickAction(this, 1));
    }

    private void showResetError(Dialog loadDialog) {
        loadDialog.dismiss();
        String message = getString(R.string.serial_reset_error);
        // A null listener means the error dialog only closes; the stored code is left as it was.
        AppUtils.showTipDialogNoNegative(this, 0, message, null);
    }

    private void finishWithResetResult(View anchor) {
        // RESULT_RESET (999) tells the caller the serial was reset before this screen closes.
        setResult(RESULT_RESET);
        finish();
    }

    private void onScreenshotSaved(Dialog loadDialog) {
        loadDialog.dismiss();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + mScreenshotFile)));
            mScreenshotFile = null;
        }
        String message = getString(R.string.serial_screenshot_hint);
        AppUtils.showTipDialogNoNegative(this, 0, message, null);
        // Cleared last, after the hint dialog is shown, allowing the next screenshot.
        mIsSaving = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, so its length is checked before
        // index 0; a grant retries the screenshot.
        if (requestCode == REQ_SCREENSHOT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveScreenshot();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.serial_mail) {
            sendMail();
        } else if (v.getId() == R.id.serial_screenshot) {
            saveScreenshot();
        } else if (v.getId() == R.id.reset) {
            resetSerialCode();
        }
    }

}
