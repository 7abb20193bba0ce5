/*
 * Shows a camera preview under a finder overlay and decodes barcodes from preview frames with
 * ZXing. startCamera picks a camera by facing, and openCamera hands it to the preview and asks for
 * a single frame through requestOneShotPreview. onPreviewFrame passes that frame to a DecodeTask
 * that holds this view as its owner. onProcessBitmapData crops a frame to the finder rectangle,
 * decodes it and stores a cropped picture of the code in the shared ScanCache. onPostParseData
 * either forwards a result to the listener or asks for the next frame when there is none; it,
 * onPreviewFrame and the frame request all return early until openCamera has set cameraOpened.
 */
package jp.velberia.kmsplus.qr_code.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.ikingsoftjp.mguard.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

import unnamed.BitmapDataCallback;
import unnamed.ColorCategory;
import unnamed.CommonUtils;
import unnamed.DecodeTask;
import unnamed.FinderView;
import unnamed.CameraPreviewView;
import unnamed.PreviewListener;
import unnamed.AppUtils2;
import unnamed.ScanCache;
import unnamed.ScanResult;
import unnamed.ScanResultListener;

/**
 * QRCodeView: UI layer combining the camera preview and the finder overlay.
 */
public class QRCodeView extends RelativeLayout
        implements PreviewListener, Camera.PreviewCallback, BitmapDataCallback {

    /**
     * Preview surface; its camera and its previewing and surfaceReady flags decide whether
     * requestOneShotPreview may ask for a frame.
     */
    public final CameraPreviewView preview;
    /**
     * One reader is shared by every decode and reset after each attempt, so state from one frame
     * does not carry into the next.
     */
    public final MultiFormatReader reader;
    /**
     * Fixed scan type, read only by getFormats, which converts it with CommonUtils.toZeroBased
     * before choosing a format set.
     */
    public final int scanType = 7;

    public Camera camera;
    /**
     * Facing that startCamera looks for first; openCamera overwrites it with the index of the
     * camera it actually opened.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set only after Camera.open and setCamera both succeed; until then requestOneShotPreview,
     * onPreviewFrame and onPostParseData do nothing.
     */
    public boolean cameraOpened = false;
    /**
     * True once this view has stored a barcode image in ScanCache.cachedBitmap since the last
     * startCamera; later successful decodes then drop their image and return null.
     */
    public boolean hasCachedBitmap = false;

    public ScanResultListener resultListener;

    /**
     * Latest decode task; a new one starts only after this one has left the PENDING and RUNNING
     * states.
     */
    public DecodeTask scanTask;
    public final FinderView finderView;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(getContext().getResources().getColor(R.color.white));

        CameraPreviewView previewView = new CameraPreviewView(getContext());
        // The preview's state flags are set directly before it registers itself as its own surface
        // holder callback, so they hold known values once surface events arrive.
        previewView.previewing = false;
        previewView.surfaceReady = false;
        previewView.focusing = false;
        previewView.pinchDistance = 1.0f;
        previewView.getHolder().addCallback(previewView);
        preview = previewView;
        preview.setIPreview(this);

        FinderView finder = new FinderView(getContext());
        finder.drawFrame = true;
        finder.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finder.framingRect = new Rect();
        finder.halfCornerLineWidth = finder.getContext().getResources().getDimension(R.dimen.corner_line_width) / 2.0f;
        finder.scanLineOffset = 0.0f;
        finder.animationFrame = 0;
        finderView = finder;

        addView(preview);
        addView(finderView);

        // Resize CameraPreviewView and FinderView
        {
            // Layout params are read only after addView, which gives each child default params;
            // before that getLayoutParams would return null.
            ViewGroup.LayoutParams p = preview.getLayoutParams();
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            preview.setLayoutParams(p);
            p = finderView.getLayoutParams();
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            finderView.setLayoutParams(p);
        }

        reader = new MultiFormatReader();
        reader.setHints(ScanCache.hints);

    }

    /**
     * Maps the converted scan type to a collection of ColorCategory values: cases 3 to 5 give a
     * one-element list, cases 1, 2 and 6 give predefined collections, and any other value gives
     * ALL_TYPES.
     */
    private Collection<ColorCategory> getFormats() {
        switch (CommonUtils.toZeroBased(scanType)) {
            case 1: {
                return ColorCategory.ENTRY_PAIR;
            }
            case 2: {
                return ColorCategory.TYPES_WITH_ACCENT;
            }
            case 3: {
                return Collections.singletonList(ColorCategory.MAX_TYPE);
            }
            case 4: {
                return Collections.singletonList(ColorCategory.SEPARATOR_TYPE);
            }
            case 5: {
                return Collections.singletonList(ColorCategory.ENTRY_TYPE);
            }
            case 6: {
                return ColorCategory.HEADER_TYPES;
            }
            default: {
                return ColorCategory.ALL_TYPES;
            }
        }
    }

    /**
     * A null result means no code was found in this frame, so the next single frame is requested;
     * a non-null result goes to resultListener and is only logged when no listener is set. Nothing
     * happens while cameraOpened is false.
     */
    @Override
    public final void onPostParseData(final ScanResult result) {
        if (!cameraOpened) {
            return;
        }
        if (result == null) {
            requestOneShotPreview();
            return;
        }
        Log.d("QRCodeView", "#onPostParseData: Scan result is " + result.text);
        if (resultListener == null) {
            return;
        }
        resultListener.onScanResult(result);
    }

    /**
     * Bitmap input is not decoded; this overload returns null for every bitmap.
     */
    @Override
    public final ScanResult onProcessBitmapData(Bitmap bitmap) {
        return null;
    }

    /**
     * Scales the finder rectangle into frame coordinates, decodes that region of displayData and,
     * on success, builds a ScanResult and saves a cropped image of the code from originData.
     * Returns null when no code is found, the text is empty, or an image is already cached for
     * this camera session.
     */
    @Override
    public final ScanResult onProcessBitmapData(
            final byte[] displayData, final int w, final int h, final byte[] originData, final boolean isCameraReverse) {
        Result rawResult = null;
        MultiFormatReader mr = reader;

        // Copy, so the scaling below leaves the finder's own rectangle unchanged.
        Rect rect = new Rect(finderView.framingRect);
        {
            float srcWidth = w * 1.0f;
            float srcHeight = h * 1.0f;
            float targetWidth = finderView.getMeasuredWidth();
            float targetHeight = finderView.getMeasuredHeight();

            // Example: a 1280x720 frame under a 640x360 finder gives ratio 2, so a framing rect
            // (100,50)-(300,250), centred at (200,150) with half-size 100, maps to
            // (200,100)-(600,500).
            float ratioWidth = srcWidth / targetWidth;
            float ratioHeight = srcHeight / targetHeight;

            float centerX = rect.exactCenterX() * ratioWidth;
            float centerY = rect.exactCenterY() * ratioHeight;
            float targetX = rect.width() / 2.0f * ratioWidth;
            float targetY = rect.height() / 2.0f * ratioHeight;

            rect.left = (int) (centerX - targetX);
            rect.right = (int) (centerX + targetX);
            rect.top = (int) (centerY - targetY);
            rect.bottom = (int) (centerY + targetY);
        }

        try {
            // The constructor throws when the crop lies outside the w by h frame; the outer catch
            // turns that into no result.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    displayData, w, h,
                    rect.left, rect.top,
                    rect.width(), rect.height(),
                    false);
            // GlobalHistogramBinarizer is tried first; HybridBinarizer is used only when that
            // finds no code.
            try {
                rawResult = mr.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            }
            catch (Exception globalException) {
                // decodeWithState reports a missing code by throwing, so the exception counts as a
                // miss and the second binarizer gets its turn.
                rawResult = null;
            }
            if (rawResult == null) {
                // An exception here falls through to the outer catch, which leaves rawResult null.
                rawResult = mr.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                if (rawResult != null) {
                    Log.d("QRCodeView", "HybridBinarizer works");
                }
            }
        }
        catch (Exception localException) {
            rawResult = null;
        }
        finally {
            // Runs on success, miss and exception alike, so the shared reader is always reset
            // before the next frame.
            mr.reset();
        }
        if (rawResult != null) {
            String text = rawResult.getText();
            // A located code with empty text is treated as no result.
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            Log.d("QRCodeView", "Format is " + rawResult.getBarcodeFormat().name());
            ScanResult scanResult = new ScanResult();
            scanResult.text = text;
            // Formats other than QR Code are still returned, but flagged as not a QR code.
            scanResult.setNotQrCode(rawResult.getBarcodeFormat() != BarcodeFormat.QR_CODE);

            //! Save barcode image
            int imageWidth = isCameraReverse ? h : w;
            // The saved image uses originData, with width and height swapped when isCameraReverse
            // is set.
            int imageHeight = isCameraReverse ? w : h;
            try {
                YuvImage yuvImageOut = new YuvImage(originData, ImageFormat.NV21, imageWidth, imageHeight, null);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // NV21 data is turned into a Bitmap by compressing it to JPEG at quality 90 and
                // decoding the bytes back.
                yuvImageOut.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 90, outputStream);
                Bitmap barcodeImage = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());
                outputStream.close();

                ResultPoint[] points = rawResult.getResultPoints();
                PointF[] pointList = new PointF[points.length];
                for (int i=0; i!=pointList.length; ++i) {
                    // Result points are relative to the cropped region; adding rect.left and
                    // rect.top moves them into full-frame coordinates for the crop below.
                    pointList[i] = new PointF(points[i].getX() + rect.left, points[i].getY() + rect.top);
                }

                if (isCameraReverse) {
                    Matrix matrix = new Matrix();
                    // Rotates 90 degrees about the image centre into a new filtered bitmap, then
                    // recycles the unrotated one.
                    matrix.setRotate(90.0f, barcodeImage.getWidth() / 2.0f, barcodeImage.getHeight() / 2.0f);
                    Bitmap temp = Bitmap.createBitmap(barcodeImage, 0, 0, barcodeImage.getWidth(), barcodeImage.getHeight(), matrix, true);
                    barcodeImage.recycle();
                    barcodeImage = temp;
                }
                // Only the first image per startCamera is kept: if this session already stored
                // one, the new image is discarded and null is returned, so the decoded text is
                // dropped too; a bitmap left from an earlier session is recycled and replaced.
                if (ScanCache.cachedBitmap != null) {
                    if (hasCachedBitmap) {
                        barcodeImage.recycle();
                        return null;
                    }
                    else {
                        ScanCache.cachedBitmap.recycle();
                    }
                }

                // Keep only the part of the image that contains the barcode
                Rect rawRect = AppUtils2.getBoundingRect(pointList);
                // Crops to the bounding rectangle of the result points, so only the code itself is
                // cached.
                ScanCache.cachedBitmap = Bitmap.createBitmap(barcodeImage, rawRect.left, rawRect.top, rawRect.width(), rawRect.height(), null, false);
                hasCachedBitmap = true;
                barcodeImage.recycle();
            }
            catch (IOException e) {
                // The scan result is still returned after the exception is printed.
                e.printStackTrace();
            }

            return scanResult;
        }
        return null;
    }

    /**
     * Clears the per-session cache flag, then opens the camera facing cameraId, falling back to
     * the opposite facing. It does nothing if a camera is already held or the device has none.
     * Example: with BACK requested on a device that has only a front camera, the first lookup
     * gives -1 and the front camera opens; a cameraId that matches neither facing constant and
     * finds no camera stops without opening one.
     */
    public final void startCamera() {
        hasCachedBitmap = false;
        if (camera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }

        int index = findCameraIdByFacing(cameraId);
        if (index != -1) {
            openCamera(index);
            return;
        }

        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            index = findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        else if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            index = findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        else {
            return;
        }
        if (index != -1) {
            openCamera(index);
        }
    }

    /**
     * Asks the camera for exactly one more preview frame, delivered to onPreviewFrame. It only
     * does so when the camera is open and the preview has a camera, an active preview and a ready
     * surface; a failure is printed and no frame is requested.
     */
    public final void requestOneShotPreview() {
        if (!cameraOpened) {
            return;
        }
        if ((preview.camera != null) && preview.previewing && preview.surfaceReady) {
            try {
                camera.setOneShotPreviewCallback(this);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the lowest camera index with the given facing, or -1 when none matches or the device
     * has no cameras.
     */
    public static int findCameraIdByFacing(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int id = 0; id != Camera.getNumberOfCameras(); ++id) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Hands the camera to the preview before setting cameraOpened, because requestOneShotPreview
     * refuses to run until that flag is set. On any failure resultListener, if set, gets
     * onOpenCameraError and cameraOpened keeps its previous value.
     */
    public final void openCamera(final int cameraId) {
        try {
            this.cameraId = cameraId;
            camera = Camera.open(cameraId);
            preview.setCamera(camera);
            cameraOpened = true;
            requestOneShotPreview();
            finderView.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            e.printStackTrace();
            if (resultListener != null) {
                resultListener.onOpenCameraError();
            }
        }
    }

    /**
     * A new DecodeTask starts only when none exists or the previous one has finished, so frames
     * that arrive while a decode is queued or running are dropped. The task gets the frame, the
     * camera, this view as owner and whether the device is in portrait, and it runs on the shared
     * thread pool executor.
     */
    @Override
    public final void onPreviewFrame(final byte[] data, final Camera camera) {
        if (!cameraOpened) {
            return;
        }
        if ((scanTask == null) || ((scanTask.getStatus() != AsyncTask.Status.PENDING) && (scanTask.getStatus() != AsyncTask.Status.RUNNING))) {
            boolean isCameraReverse = AppUtils2.isPortrait(getContext());

            scanTask = new DecodeTask();
            scanTask.camera = camera;
            scanTask.data = data;
            scanTask.mirrored = isCameraReverse;
            scanTask.owner = this;
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops results and camera errors from being
     * forwarded.
     */
    public void setScanResultInterface(ScanResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
