package jp.velberia.kmsplus.safeBrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The blacklist's list: a row slid sideways by more than a third of the list's width is handed to
 * the remove listener.
 */
public class SlideDeleteListView extends ListView {
    public interface RemoveListener {
        void removeItem(int position);
    }

    private RemoveListener removeListener;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION
                && removeListener != null) {
            float dx = Math.abs(event.getX() - downX);
            if (dx > getWidth() / 3f && dx > Math.abs(event.getY() - downY)) {
                // The slide is no click: the list gets a cancel instead of the release.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                removeListener.removeItem(downPosition);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
