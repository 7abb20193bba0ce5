/*
 * Surface view that shows a camera preview and turns touches into camera control. Setting a camera
 * picks the supported preview size nearest the screen and starts the preview; the surface
 * callbacks track whether the surface exists and restart or stop the preview as it changes. A
 * single-finger tap sets focus and metering areas and runs one autofocus, and the focusing flag
 * blocks overlapping taps. A two-finger pinch steps the zoom by one on each move event. After the
 * preview starts, a registered listener is asked for one frame and focus returns to continuous
 * mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.ikingsoftjp.mguard.R;

import java.util.Collections;

import jp.velberia.kmsplus.qr_code.camera.QRCodeView;

public final class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Null until setCamera is called. Every preview method returns early without a camera, and
     * changeZoom relies on the null check in onTouchEvent.
     */
    public Camera camera;
    public boolean previewing;
    /**
     * True while a tap autofocus runs; it is cleared by enableContinuousFocus or when no focus or
     * metering area can be set.
     */
    public boolean focusing;
    /**
     * Finger distance taken when the second pointer goes down; each move is compared with it to
     * choose the zoom direction.
     */
    public float pinchDistance;

    public PreviewListener previewListener;
    public ActionModeCallback previewSizeHolder;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; touches are handed to the default
     * handling while it is false.
     */
    public boolean surfaceReady;

    public CameraPreviewView(Context context) {
        super(context);
    }

    /**
     * Euclidean distance between the first two pointers, so the event must carry at least two.
     */
    public static float spacing(final MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 将触摸点换算到相机区域坐标系 [-1000, 1000]
     */
    public static Rect calculateFocusRect(float scale, float x, float y, int viewWidth, int viewHeight, int previewWidth, int previewHeight) {
        // The half-extent is half the area size times scale: a 100 px area at scale 1.5 reaches 75
        // on each side of the centre.
        int focusWidth = (int) (viewWidth * scale / 2.0f);
        int focusHeight = (int) (viewHeight * scale / 2.0f);

        // Maps the touch into camera area space: with a preview width of 1920, x 960 becomes 0 and
        // x 0 becomes -1000.
        int focusX = (int) (2000.0f * (x / previewWidth) - 1000.0f);
        int focusY = (int) (2000.0f * (y / previewHeight) - 1000.0f);
        // Each edge is clamped on its own to [-1000, 1000], so a tap near a border gives a smaller
        // rectangle rather than a shifted one.
        RectF rect = new RectF(Math.min(Math.max(focusX - focusWidth, -1000), 1000),
                Math.min(Math.max(focusY - focusHeight, -1000), 1000),
                Math.min(Math.max(focusX + focusWidth, -1000), 1000),
                Math.min(Math.max(focusY + focusHeight, -1000), 1000));
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    /**
     * Moves the zoom one step within 0 to max zoom; at either limit the same value is written
     * back.
     */
    public final void changeZoom(final boolean zoomIn) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int zoomValue = parameters.getZoom();
            if (zoomIn && zoomValue < parameters.getMaxZoom()) {
                zoomValue = zoomValue + 1;
            } else if (!zoomIn && zoomValue > 0) {
                zoomValue = zoomValue - 1;
            }
            parameters.setZoom(zoomValue);
            camera.setParameters(parameters);

        } else {

                Log.w("CameraView", "Zoom is not supported");

        }
    }

    public final void enableContinuousFocus() {

        // The flag is cleared before the camera check, so it is cleared even when no camera is
        // set.
        this.focusing = false;

        if (this.camera == null) {
            return;
        }

        try {

            Camera.Parameters p = this.camera.getParameters();
            // The parameters are read, changed and written back, and cancelAutoFocus then ends any
            // tap autofocus that is still running.
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            p.setPreviewFormat(ImageFormat.NV21);
            this.camera.setParameters(p);
            this.camera.cancelAutoFocus();

        } catch (Exception e) {

                e.printStackTrace();

        }
    }

    public final void startPreview() {
        if (this.camera == null) {
            return;
        }

            Log.i("CameraView", "#startPreview");

        try {

            // The flag is set before the calls below, so it stays true even if one of them throws.
            previewing = true;

            SurfaceHolder holder = this.getHolder();
            holder.setKeepScreenOn(true);

            this.camera.setPreviewDisplay(holder);

            // Applies the chosen preview size before the preview starts; the holder is built in
            // setCamera.
            previewSizeHolder.applyToCamera(this.camera);

            this.camera.startPreview();

            // The listener is cast to the QR code view type, so any other registered type makes
            // the cast fail and lands in the catch below.
            if (this.previewListener != null) {

                ((QRCodeView) this.previewListener).requestOneShotPreview();

            }

            this.enableContinuousFocus();

        } catch (Exception e) {

                e.printStackTrace();

        }
    }

    public final void stopPreview() {
        if (this.camera == null) {
            return;
        }

            Log.i("CameraView", "#stopPreview");

        try {

            previewing = false;

            // Autofocus and the one-shot frame callback are dropped before stopping, so neither is
            // left pending once the preview ends.
            this.camera.cancelAutoFocus();

            this.camera.setOneShotPreviewCallback(null);

            this.camera.stopPreview();

        } catch (Exception e) {

                e.printStackTrace();

        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent e) {
        super.performClick();

        // Touches go to the default handling unless a camera is set, the preview is running and
        // the surface exists.
        if (this.camera == null|| (!previewing || !surfaceReady)) {
            return super.onTouchEvent(e);
        }
        if (e.getPointerCount() == 1) {

            // Masking off the pointer index bits leaves only the action code to compare.
            final int action = (e.getAction() & 0xff);

            if(action == MotionEvent.ACTION_UP) {

                // A tap while a focus is running is consumed without starting another focus.
                if(focusing) {

                    return true;

                }

                focusing = true;

                    Log.d("CameraView", "Touch focus");

                float x = e.getX();
                float y = e.getY();
                // In portrait x and y are swapped, in line with setCamera, which also swaps the
                // screen's width and height before matching preview sizes.
                if (AppUtils2.isPortrait(getContext())) {
                    float temp = x;
                    x = y;
                    y = temp;
                }
                // The side of the tap area comes from a dimension resource, in pixels.
                int tapAreaSize = (int) getContext().getResources().getDimension(R.dimen.zoom_distance);

                try {

                    Camera.Parameters params = this.camera.getParameters();

                    Camera.Size previewSize = params.getPreviewSize();
                    boolean willAutofocus = false;

                    // Each area is set only if the camera supports at least one of its kind;
                    // metering uses a rectangle 1.5 times larger than the focus one.
                    if (params.getMaxNumFocusAreas() > 0) {
                        Rect focusRect = calculateFocusRect(1.0f, x, y, tapAreaSize, tapAreaSize, previewSize.width, previewSize.height);
                        params.setFocusAreas(Collections.singletonList(new Camera.Area(focusRect, 1000)));
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                        willAutofocus = true;
                    }

                    if (params.getMaxNumMeteringAreas() > 0) {
                        Rect meteringRect = calculateFocusRect(1.5f, x, y, tapAreaSize, tapAreaSize, previewSize.width, previewSize.height);
                        params.setMeteringAreas(Collections.singletonList(new Camera.Area(meteringRect, 1000)));
                        willAutofocus = true;
                    }

                    // Autofocus runs only when an area was set, with a callback object that
                    // receives this view; otherwise the flag is cleared at once so later taps
                    // still work.
                    if (willAutofocus) {

                        this.camera.cancelAutoFocus();
                        this.camera.setParameters(params);
                        this.camera.autoFocus(new TouchFocusCallback(this));

                    } else {

                        focusing = false;

                    }

                } catch (Exception ex) {

                        ex.printStackTrace();

                    // On any failure the view falls back to continuous focus, which also clears
                    // the focusing flag.
                    this.enableContinuousFocus();
                }
            }

        }
        // Two-pointer events drive pinch zoom, and every event that gets past the first check is
        // consumed.
        if (e.getPointerCount() == 2) {

            switch (e.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_POINTER_DOWN: {

                    pinchDistance = spacing(e);

                }
                break;

                case MotionEvent.ACTION_MOVE: {

                    float distance = spacing(e);

                    // Each move is compared with the starting distance rather than the last one,
                    // so fingers held apart keep zooming in one step per move event; an equal
                    // distance leaves the zoom as it is.
                    if (distance > this.pinchDistance) {

                        changeZoom(true);

                    } else if (distance < this.pinchDistance) {

                        changeZoom(false);

                    }
                }
                break;
            }

        }
        return true;
    }

    public void setCamera(final Camera camera) {
        this.camera = camera;
        if (this.camera != null) {
            Context context = this.getContext();
            // A new holder is made for each camera, and it receives the chosen size in its
            // secondary field for startPreview to apply.
            previewSizeHolder = new ActionModeCallback(context, 9);
                Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            Point targetSize = new Point();
            // In portrait the screen's sides are swapped, so the target is compared in the
            // camera's width-by-height terms.
            if (AppUtils2.isPortrait(context)) {
                targetSize.x = screenSize.y;
                targetSize.y = screenSize.x;
            } else {
                targetSize.x = screenSize.x;
                targetSize.y = screenSize.y;
            }
            // 选取与屏幕尺寸差值最小的预览尺寸
            int bestWidth = 0;
            int minDiff = Integer.MAX_VALUE;
            int bestHeight = 0;
            for (Camera.Size size : this.camera.getParameters().getSupportedPreviewSizes()) {
                int width = size.width;
                int height = size.height;
                // The score is the sum of the width and height gaps. For a 1920x1080 target,
                // 1920x1080 scores 0 and ends the search, while 1280x720 scores 640 + 360 = 1000.
                int diff = Math.abs(height - targetSize.y) + Math.abs(width - targetSize.x);
                if (diff == 0) {
                    bestHeight = height;
                    bestWidth = width;
                    break;
                }
                // Strict less-than keeps the first of two equally close sizes.
                if (diff < minDiff) {
                    bestHeight = height;
                    bestWidth = width;
                    minDiff = diff;
                }
            }
            Point bestSize;
            if (bestWidth > 0 && bestHeight > 0) {
                bestSize = new Point(bestWidth, bestHeight);
            } else {
                bestSize = null;
            }
            // When no size with positive sides was found, for example from an empty list, an empty
            // Point is stored.
            previewSizeHolder.secondary = bestSize == null ? new Point() : bestSize;
            if (AppUtils2.isPortrait(context)) {
                Point size = (Point) previewSizeHolder.secondary;
                new Point(size.y, size.x);
            }
            // If the preview is already running, only a layout pass is requested; otherwise the
            // preview starts at once.
            if (previewing) {

                this.requestLayout();

            } else {

                this.startPreview();

            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Without a surface nothing happens; otherwise the preview is stopped and started again on
        // the changed surface.
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        this.stopPreview();
        this.startPreview();

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceReady = false;
        // The preview stops when the surface goes away, and the cleared flag sends later touches
        // to the default handling.
        this.stopPreview();
    }

    public void setIPreview(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

}
