package unnamed;

import android.view.View;

import jp.velberia.kmsplus.clear.MemoryClearActivity;

/**
 * The one-tap button of the memory cleaner: case 0 (scan finished) kills the checked apps, case 1
 * (clear finished) closes the screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MemoryClearActivity activity;
    public final int kind;

    public ActionClickListener(MemoryClearActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MemoryClearActivity.runClearMemory(activity);
                return;
            default:
                activity.finish();
        }
    }
}
