package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ikingsoftjp.mguard.R;

/**
 * Shows a row as pressed while it is touched. Returns false, so the row's click still runs.
 */
public final class BackgroundSwitchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.color.pressed_background);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundResource(0);
        }
        return false;
    }
}
