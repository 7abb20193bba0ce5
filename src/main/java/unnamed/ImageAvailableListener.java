/*
 * Handles each image that becomes available from an ImageReader. It copies the bytes of the first
 * plane and hands them to a CameraController to save, and every mode value takes this same path.
 * Whatever the outcome, the finally block decrements the controller's pendingCount and calls
 * checkPending. This keeps the controller's pending count in step with each image delivered.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Saves the intruder photo that the CameraController held in obj captured (mode 1; the coroutine
 * case 0 stays out of the build with the other library parts).
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final int mode;
    public final Object obj;

    public ImageAvailableListener(Object obj, int i) {
        this.mode = i;
        this.obj = obj;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        switch (this.mode) {
            default:
                CameraController cameraController = (CameraController) this.obj;
                ByteBuffer byteBuffer = null;
                Image image = null;
                try {
                    image = imageReader.acquireLatestImage();
                    byteBuffer = image.getPlanes()[0].getBuffer();
                    // The array is sized by the buffer's capacity, so saveImage receives its own
                    // copy of the whole plane.
                    byte[] bArr = new byte[byteBuffer.capacity()];
                    byteBuffer.get(bArr);
                    cameraController.saveImage(bArr);
                } catch (FileNotFoundException e) {
                    Log.d("MCamera", "file not found: " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e2) {
                    Log.d("MCamera", "IO Exception: " + e2.getMessage());
                    e2.printStackTrace();
                } finally {
                    // Always release the pending slot, the buffer and the image
                    cameraController.pendingCount--;
                    // checkPending runs after the decrement, so it sees the updated count.
                    cameraController.checkPending();
                    if (byteBuffer != null) {
                        // clear only resets the buffer's position and limit. The image close below
                        // is what gives the memory back.
                        byteBuffer.clear();
                    }
                    if (image != null) {
                        // Closing returns the image to the reader. Without it, the reader would
                        // run out of image slots and stop delivering.
                        image.close();
                        Log.d("MCamera", "end saving image");
                    }
                }
                return;
        }
    }
}
