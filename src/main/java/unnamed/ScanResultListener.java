package unnamed;

/**
 * Receives what QRCodeView finds: a decoded code, or the failure to open the camera.
 */
public interface ScanResultListener {
    void onScanResult(ScanResult result);

    void onOpenCameraError();
}
