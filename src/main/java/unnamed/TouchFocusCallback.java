package unnamed;

import android.hardware.Camera;
import android.util.Log;

/**
 * End of a tap-to-focus request of CameraPreviewView: the preview goes back to continuous focus,
 * which also lets the next tap focus again.
 */
public final class TouchFocusCallback implements Camera.AutoFocusCallback {
    public final CameraPreviewView preview;

    public TouchFocusCallback(CameraPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Log.d("CameraView", "touch focus " + (success ? "done" : "failed"));
        this.preview.enableContinuousFocus();
    }
}
