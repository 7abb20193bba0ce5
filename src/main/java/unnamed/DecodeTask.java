package unnamed;

import android.hardware.Camera;
import android.os.AsyncTask;

import jp.velberia.kmsplus.qr_code.camera.QRCodeView;

/**
 * Decodes one preview frame of QRCodeView off the UI thread. A frame from a portrait screen
 * (mirrored) is turned 90 degrees first, so the code is read the way the user sees it; the
 * original frame goes along for the saved picture. The result (null when nothing was found) is
 * handed back to the view on the UI thread.
 */
public final class DecodeTask extends AsyncTask<Void, Void, ScanResult> {
    public Camera camera;
    public byte[] data;
    public boolean mirrored;
    public QRCodeView owner;

    @Override
    protected final ScanResult doInBackground(Void... params) {
        int width;
        int height;
        try {
            Camera.Size size = this.camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
        } catch (RuntimeException e) {
            // The camera was released while the frame waited.
            return null;
        }
        byte[] frame = this.data;
        if (this.mirrored) {
            // Only the luminance plane is turned; zxing reads nothing else.
            byte[] rotated = new byte[frame.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = frame[x + y * width];
                }
            }
            int swap = width;
            width = height;
            height = swap;
            frame = rotated;
        }
        return this.owner.onProcessBitmapData(frame, width, height, this.data, this.mirrored);
    }

    @Override
    protected final void onPostExecute(ScanResult result) {
        this.owner.onPostParseData(result);
    }
}
