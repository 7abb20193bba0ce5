package jp.velberia.kmsplus.qr_code;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.qr_code.camera.QRCodeView;

import unnamed.AppUtils2;
import unnamed.ScanResult;
import unnamed.ScanResultListener;

/**
 * QR code reader: the camera preview with the finder frame (QRCodeView, decoding with zxing).
 * A code found is shown in a dialog; a web address can be opened in the browser, any text can be
 * copied. Closing the dialog goes on scanning.
 */
public class QRCodeReadActivity extends BaseActivity implements ScanResultListener {
    private static final int REQ_CAMERA = 0x51;
    private QRCodeView mQRCodeView;
    private AlertDialog mResultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.title_qr_code);
        setCustomContentView(R.layout.activity_qr_code_read);
        super.onCreate(savedInstanceState);
        mQRCodeView = (QRCodeView) findViewById(R.id.qr_code_view);
        mQRCodeView.setScanResultInterface(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mQRCodeView.startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        }
    }

    @Override
    public void onStop() {
        stopCamera();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mQRCodeView.startCamera();
        } else {
            showToast(R.string.qr_code_camera_denied);
            finish();
        }
    }

    /**
     * Releases the camera so other apps can use it while this screen is hidden.
     */
    private void stopCamera() {
        QRCodeView view = mQRCodeView;
        if (view.camera == null) {
            return;
        }
        view.cameraOpened = false;
        view.preview.stopPreview();
        view.preview.camera = null;
        view.camera.release();
        view.camera = null;
    }

    @Override
    public void onScanResult(ScanResult result) {
        final String text = result.text;
        final boolean isUrl = AppUtils2.isHttpUrl(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.qr_code_result_title);
        builder.setMessage(text);
        if (isUrl) {
            builder.setPositiveButton(R.string.qr_code_open, (dialog, which) ->
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text))));
        } else {
            builder.setPositiveButton(R.string.qr_code_copy, (dialog, which) -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("qr_code", text));
                showToast(R.string.qr_code_copied);
            });
        }
        builder.setNegativeButton(R.string.dialog_close_button, null);
        // Scanning resumes once the result has been dealt with.
        builder.setOnDismissListener(dialog -> mQRCodeView.requestOneShotPreview());
        mResultDialog = builder.show();
    }

    @Override
    public void onOpenCameraError() {
        showToast(R.string.qr_code_camera_error);
        finish();
    }

    @Override
    public void onDestroy() {
        if (mResultDialog != null) {
            mResultDialog.dismiss();
        }
        super.onDestroy();
    }
}
