/*
 * A TextureView that registers itself as its own texture listener, keeps the SurfaceTexture it
 * receives once that texture is available, and returns it from getSurfaceTexture. The
 * SurfaceHolder callbacks only log.
 */
package jp.velberia.kmsplus.burglar;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.TextureView;

public class CameraPreview extends TextureView implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    /**
     * Null until onSurfaceTextureAvailable runs; that callback is the only place it is set.
     */
    public SurfaceTexture surfaceTexture;

    public CameraPreview(Context context, AttributeSet attrs){
        super(context,attrs);
        setSurfaceTextureListener(this);
        if(!this.isAvailable()){
            Log.d("CameraPreview", "constructor22");
        }else {
            Log.d("CameraPreview", "constructor21");
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("CameraPreview", "surfaceCreated begin");
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraPreview", "surfaceDestroyed");
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("CameraPreview", "onSurfaceTextureSizeChanged");
        this.surfaceTexture = surface;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
