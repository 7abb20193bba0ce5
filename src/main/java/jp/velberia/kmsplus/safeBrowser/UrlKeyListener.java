/*
 * Makes Enter in the URL field act like the start button: on key-down it clicks that button and
 * clears the field's focus. It always returns false, so the key event is not consumed here.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.view.KeyEvent;
import android.view.View;

public final class UrlKeyListener implements View.OnKeyListener {
    public final WebActivity activity;

    public UrlKeyListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            activity.btnStart.callOnClick();
            WebActivity.getUrlEdit(activity).clearFocus();
        }
        return false;
    }
}
