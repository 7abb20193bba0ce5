package unnamed;

import android.graphics.Bitmap;

/**
 * Turns a Bitmap or raw preview bytes into a ScanResult, and receives the parsed data.
 */
public interface BitmapDataCallback {
    void onPostParseData(ScanResult data);

    ScanResult onProcessBitmapData(Bitmap bitmap);

    ScanResult onProcessBitmapData(byte[] data, int width, int height, byte[] extraData, boolean flag);
}
