package unnamed;

import android.view.View;

import jp.velberia.kmsplus.anti.DefenseLogActivity;

/**
 * Confirm button of a dialog about one list row. Case 1: the defence log deletes the record at
 * position, with every other record of the same time.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public PositionClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                DefenseLogActivity.removeLogItem((DefenseLogActivity) target, position);
                return;
        }
    }
}
