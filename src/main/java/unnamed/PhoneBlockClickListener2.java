/*
 * A single click listener for three buttons of PhoneBlockEditConstactActivity, chosen by kind: 0
 * closes the screen, 1 saves the edits and shows a success toast, and any other value opens the
 * popup menu.
 */
package unnamed;

import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.block.PhoneBlockEditConstactActivity;

public final class PhoneBlockClickListener2 implements View.OnClickListener {
    public final PhoneBlockEditConstactActivity activity;
    public final int kind;

    public PhoneBlockClickListener2(PhoneBlockEditConstactActivity phoneBlockEditConstactActivity, int i) {
        this.kind = i;
        this.activity = phoneBlockEditConstactActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PhoneBlockEditConstactActivity phoneBlockEditConstactActivity = this.activity;
                // The screen is finished only when checkEmpty returns false; when it returns true
                // this click does nothing more.
                if (!PhoneBlockEditConstactActivity.checkEmpty(phoneBlockEditConstactActivity)) {
                    phoneBlockEditConstactActivity.finish();
                    return;
                }
                return;
            case 1:
                PhoneBlockEditConstactActivity phoneBlockEditConstactActivity2 = this.activity;
                // The success toast follows doSaveChange directly, with no result to check.
                PhoneBlockEditConstactActivity.doSaveChange(phoneBlockEditConstactActivity2);
                phoneBlockEditConstactActivity2.showToast(R.string.phone_block_edit_save_succeed);
                return;
            default:
                this.activity.showPopupMenu();
                return;
        }
    }
}
