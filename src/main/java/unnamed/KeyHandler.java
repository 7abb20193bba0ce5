package unnamed;

import android.view.KeyEvent;

/**
 * Key hook. Both methods answer true or false for one KeyEvent.
 */
public interface KeyHandler extends Provider2 {
    boolean onKeyEvent(KeyEvent keyEvent);

    boolean shouldHandleKey(KeyEvent keyEvent);
}
