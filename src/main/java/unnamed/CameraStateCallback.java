package unnamed;

import android.hardware.camera2.CameraDevice;

/**
 * Keeps the opened front camera on its CameraController, and forgets it when it is lost.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraController controller;

    public CameraStateCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        this.controller.cameraDevice = camera;
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        camera.close();
        this.controller.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        camera.close();
        this.controller.cameraDevice = null;
    }
}
