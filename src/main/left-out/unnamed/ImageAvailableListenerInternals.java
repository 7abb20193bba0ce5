// Library internals (kotlinx.coroutines: an ImageReader's next image handed to a suspended
// acquire) moved unchanged out of ImageAvailableListener.java as switch case 0. Nothing in the app
// creates this case; this file stays out of the build.
package unnamed;

import android.media.ImageReader;

public final class ImageAvailableListenerInternals implements ImageReader.OnImageAvailableListener {
    public final int mode;
    public final Object obj;

    public ImageAvailableListenerInternals(Object obj, int i) {
        this.mode = i;
        this.obj = obj;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        switch (this.mode) {
            case 0:
                CancellableContinuation continuation = (CancellableContinuation) this.obj;
                CoroutineSingleton coroutineSingleton = CoroutineSingletonHolder.instance;
                // The continuation takes the Image, which may be null when no frame is queued, and
                // becomes responsible for closing it.
                continuation.resumeWith(imageReader.acquireLatestImage());
                return;
        }
    }
}
