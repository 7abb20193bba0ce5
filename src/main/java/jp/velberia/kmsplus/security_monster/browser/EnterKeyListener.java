/*
 * On Enter key-down, clicks btnStart and takes focus off the URL box.
 */
package jp.velberia.kmsplus.security_monster.browser;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener
{
    public final MonsterWebActivity activity;

    public EnterKeyListener(MonsterWebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 66 is KEYCODE_ENTER and 0 is ACTION_DOWN, so the key release does not fire it again.
        if(keyCode == 66) {
            if(event.getAction() == 0) {
                activity.btnStart.callOnClick();
                MonsterWebActivity.getTextUrl(activity).clearFocus();
            }
        }
        // Returning false leaves the key to the view's own handling too.
        return false;
    }
}
