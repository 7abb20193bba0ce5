/*
 * Copies the touch position, progress, swipe edge and frame time of a platform back gesture event
 * into final fields, and prints them for debugging.
 */
package unnamed;

import android.os.Build;
import android.window.BackEvent;

public final class BackEventData {
    public final long frameTimeMillis;
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventData(BackEvent backEvent) {
        // Dereferences the event so that a null argument fails here with NullPointerException
        // before any getter runs.
        backEvent.getClass();
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        long frameTimeMillis;
        // The frame time getter is only called from SDK 36; on older releases the field stays 0,
        // so a 0 can mean the value was not available.
        if (Build.VERSION.SDK_INT >= 36) {
            frameTimeMillis = backEvent.getFrameTimeMillis();
        } else {
            frameTimeMillis = 0L;
        }
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat(touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append(", frameTimeMillis=");
        sb.append(this.frameTimeMillis);
        sb.append(')');
        return sb.toString();
    }
}
