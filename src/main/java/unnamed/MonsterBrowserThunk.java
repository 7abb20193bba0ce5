/*
 * Wraps a static MonsterBrowserActivity action as a no-argument function, chosen by kind. It calls
 * dismissShortcutDialog for 0, createShortcutAndDismiss for 1 and finishAndOpenMain for any other
 * value, and returns the result of that call unchanged.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity;

import kotlin.jvm.functions.Function0;

public final class MonsterBrowserThunk implements Function0 {
    @Override
    public final Object invoke() {
        int kind = this.kind;
        MonsterBrowserActivity activity = this.activity;
        switch (kind) {
            case 0:
                return MonsterBrowserActivity.dismissShortcutDialog(activity);
            case 1:
                return MonsterBrowserActivity.createShortcutAndDismiss(activity);
            default:
                return MonsterBrowserActivity.finishAndOpenMain(activity);
        }
    }

    public final int kind;
    public final MonsterBrowserActivity activity;


    public MonsterBrowserThunk(MonsterBrowserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
