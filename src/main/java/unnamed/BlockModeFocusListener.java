package unnamed;

import android.view.View;

import jp.velberia.kmsplus.block.PhoneBlockEditConstactActivity;

/**
 * Opens the block-mode popup when the read-only mode field of the contact edit screen gains
 * focus, as a click on it does.
 */
public final class BlockModeFocusListener implements View.OnFocusChangeListener {
    public final PhoneBlockEditConstactActivity activity;
    public final int kind;

    public BlockModeFocusListener(PhoneBlockEditConstactActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.showPopupMenu();
        }
    }
}
