package jp.velberia.kmsplus.qr_code;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.qr_code.camera.QRCodeView;

import unnamed.ScanResult;
import unnamed.ScanResultListener;

/**
 * QR code reader: the camera preview with the finder frame (QRCodeView, decoding with zxing).
 * A code found is shown on QRCodeResultActivity.
 */
public class QRCodeReadActivity extends BaseActivity implements ScanResultListener {
    private static final int REQ_CAMERA = 0x51;
    private QRCodeView mQRCodeView;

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

    /**
     * A code found opens its result screen; the camera stops with this screen and scans again
     * when the user comes back.
     */
    @Override
    public void onScanResult(ScanResult result) {
        startActivity(new Intent(this, QRCodeResultActivity.class).putExtra(QRCodeResultActivity.EXTRA_TEXT, result.text));
    }

    @Override
    public void onOpenCameraError() {
        showToast(R.string.qr_code_camera_error);
        finish();
    }
}
