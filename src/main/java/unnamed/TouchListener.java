/*
 * Callback for RecyclerView touch events: one method decides whether to intercept an event, and
 * the other handles it.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface TouchListener {

    void handleTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent);

    boolean interceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
}
