package unnamed;

import android.view.View;

/**
 * Buttons of the file property dialog of the file cleaners: case 0 closes it, case 1 closes it
 * and opens the file.
 */
public final class DialogClickListener3 implements View.OnClickListener {
    public final MultiRoleHolder holder;
    public final int kind;

    public DialogClickListener3(MultiRoleHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        holder.dialog.dismiss();
        if (kind == 1) {
            holder.activity.open(holder.item);
        }
    }
}
