package unnamed;

/**
 * A code read by QRCodeView: its text and whether it was a barcode other than a QR code.
 */
public final class ScanResult {
    public String text;
    public boolean notQrCode;

    public final void setNotQrCode(boolean notQrCode) {
        this.notQrCode = notQrCode;
    }
}
