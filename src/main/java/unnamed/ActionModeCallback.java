package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

/**
 * Camera preview configuration of CameraPreviewView (kind 9): secondary holds the chosen preview
 * size as a Point, which applyToCamera sets on the camera before the preview starts.
 */
public final class ActionModeCallback {
    public final Context context;
    public final int kind;
    public Object secondary;

    public ActionModeCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * An empty size (no size found) leaves the camera's own preview size.
     */
    public final void applyToCamera(Camera camera) {
        Point size = (Point) this.secondary;
        if (size == null || size.x <= 0 || size.y <= 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.x, size.y);
        camera.setParameters(parameters);
    }
}
