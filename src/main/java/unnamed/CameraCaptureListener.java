/*
 * Receives Camera2 capture-completion callbacks and reports each finished capture back to the
 * controller it was built with, which keeps a count of captures still outstanding.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

public final class CameraCaptureListener extends CameraCaptureSession.CaptureCallback {
    public final CameraController controller;

    public CameraCaptureListener(CameraController controller) {
        super();
        this.controller = controller;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
        CameraController ctrl = this.controller;
        // The count drops before onCaptureFinished runs, so that call already sees this capture as
        // done.
        ctrl.pendingCaptures--;
        ctrl.onCaptureFinished();
        Log.d("MCamera", "Finish capturing");
    }
}
