package unnamed;

import android.graphics.Bitmap;

/**
 * Turns a Bitmap or raw bytes into DecodedBitmap, and receives the parsed data.
 */
public interface BitmapDataCallback {
    void onPostParseData(DecodedBitmap data);

    DecodedBitmap onProcessBitmapData(Bitmap bitmap);

    DecodedBitmap onProcessBitmapData(byte[] data, int width, int height, byte[] extraData, boolean flag);
}
