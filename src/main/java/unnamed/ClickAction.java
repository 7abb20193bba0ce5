package unnamed;

import android.content.Context;

import jp.velberia.kmsplus.burglar.BurglarMainActivity;

/**
 * The action stored in a row of the anti-theft command list (the "OnClick" entry), read by
 * ItemClickHandler kind 4. kind picks the explanation screen to open: 0 data deletion, 1 location,
 * 2 lock, 3 SIM-change notice, any other value the alarm.
 */
public final class ClickAction {
    public final int kind;
    public Context context;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    /** The SIM-change notice row (kind 3). */
    public ClickAction(BurglarMainActivity activity) {
        this.kind = 3;
        this.context = activity;
    }
}
