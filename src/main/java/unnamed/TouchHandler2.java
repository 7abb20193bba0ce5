/*
 * Touch listener whose mode picks the behaviour for the wrapped target. Mode 0 forwards to a
 * drag-list view holder and returns its answer. Mode 1 schedules or cancels the popup's hide
 * runnable. Any other value swaps a bookmark image's background between selected and unselected.
 * Mode 1 and the other modes return false, so the event still reaches the view's own handling.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ikingsoftjp.mguard.R;
import com.woxthebox.draglistview.DragItemAdapter;

public final class TouchHandler2
implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchHandler2(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n = this.mode;
        Object target = this.target;
        switch (n) {
            case 0:
                return ((DragItemAdapter.ViewHolder) target).onItemTouch(view, motionEvent);
            case 1: {
                PopupController controller = (PopupController) target;
                HideRunnable hideRunnable = controller.hideRunnable;
                Handler handler = controller.handler;
                PopupWindow popupWindow = controller.popup;
                // Actions 0 and 1 below are MotionEvent.ACTION_DOWN and ACTION_UP. x and y are
                // relative to the touched view but bounded by the popup's width and height. A
                // release within 250 ms of the press removes the runnable before it runs.
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the showing popup schedules the runnable; a release cancels it.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed(hideRunnable, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(hideRunnable);
                }
                return false;
            }
            default: {
                View imageView = ((BookmarkHolder) target).imageView;
                int action = motionEvent.getAction();
                // Down selects and up unselects; moves and cancels leave the background as it is,
                // so a cancelled press stays selected.
                if (action != 0) {
                    if (action == 1) {
                        imageView.setBackgroundResource(R.drawable.bookmark_setting_unselect);
                    }
                } else {
                    Log.d("WebBookmarkListActivity", "imageview touch: ");
                    imageView.setBackgroundResource(R.drawable.bookmark_setting_selected);
                }
                return false;
            }
        }
    }
}
