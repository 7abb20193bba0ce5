/*
 * SurfaceView that implements SurfaceHolder.Callback; creation and destruction of its surface are
 * only logged under the "CameraPreview" tag.
 */
package jp.velberia.kmsplus.appLock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressWarnings("deprecation")
public class CameraPreviewLower extends SurfaceView implements SurfaceHolder.Callback  {

	/**
	 * The two-argument constructor, the form used when the view is inflated from a layout; it only
	 * passes through to SurfaceView.
	 */
	public CameraPreviewLower(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		throw null;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Log.d("CameraPreview", "surfaceCreated begin");
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {

		Log.d("CameraPreview", "surfaceDestroyed");
	}

}
