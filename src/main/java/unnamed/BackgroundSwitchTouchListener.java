package unnamed;

import android.view.MotionEvent;
import android.view.View;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.BaseAppCompatActivity;
import jp.velberia.kmsplus.BaseBurglarActivity;

/**
 * Press highlight for the header buttons of the base screens. kind picks whose handler runs: 0
 * BaseActivity, 1 BaseAppCompatActivity, 2 BaseBurglarActivity. Each handler returns false, so
 * the view's own click handling still runs.
 */
public final class BackgroundSwitchTouchListener implements View.OnTouchListener {
    public final int kind;

    public BackgroundSwitchTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return BaseActivity.handleBackgroundTouch(view, event);
            case 1:
                return BaseAppCompatActivity.handleBackgroundTouch(view, event);
            default:
                return BaseBurglarActivity.onBackgroundTouch(view, event);
        }
    }
}
