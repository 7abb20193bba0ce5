/*
 * Routes key events to two optional callbacks, wrapping each event in a KeyEventWrapper and
 * casting the callback's result to Boolean. A missing callback reports the event as not handled.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;

public final class KeyHandler2 extends BaseController implements KeyHandler {
    public Function1 keyListener;
    public Function1 preKeyListener;

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        Function1 function1 = this.keyListener;
        if (function1 != null) {
            return (Boolean) function1.invoke(new KeyEventWrapper(keyEvent));
        }
        return false;
    }

    @Override
    public final boolean shouldHandleKey(KeyEvent keyEvent) {
        // Consulted only through shouldHandleKey, separately from keyListener, so either callback
        // can be set alone.
        Function1 function1 = this.preKeyListener;
        if (function1 != null) {
            return (Boolean) function1.invoke(new KeyEventWrapper(keyEvent));
        }
        return false;
    }
}
