/*
 * Presents a LayerState as an android.graphics.Picture. Its size comes from the layer's packed
 * size, and drawing renders the layer onto the canvas supplied.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Picture;

public final class RecordingPicture extends Picture {
    public final LayerState content;

    public RecordingPicture(LayerState content) {
        this.content = content;
    }

    @Override
    public final Canvas beginRecording(int w, int h) {
        return new Canvas();
    }

    @Override
    public final int getWidth() {
        // Width is the high 32 bits of content.size and height the low 32, each read as an int.
        return (int) (this.content.size >> 32);
    }

    @Override
    public final int getHeight() {
        return (int) (this.content.size & 0xFFFFFFFFL);
    }

    @Override
    public final void draw(Canvas canvas) {
        Canvas emptyCanvas = CanvasDefaults.emptyCanvas;
        AndroidCanvasWrapper internal = new AndroidCanvasWrapper();
        // The caller's canvas is wrapped so the layer draws straight into it.
        internal.canvas = canvas;
        this.content.draw(internal, null);
    }

    @Override
    public final void endRecording() {
    }

    @Override
    public final boolean requiresHardwareAcceleration() {

        return true;
    }
}
