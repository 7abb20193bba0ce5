/*
 * Routes a view click to one of two static methods on BaseAppCompatActivity, passing the stored
 * activity and the clicked view; the kind fixed at construction picks which one.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.BaseAppCompatActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseAppCompatActivity activity;

    public ActivityClickListener(BaseAppCompatActivity baseAppCompatActivity, int i) {
        this.kind = i;
        this.activity = baseAppCompatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseAppCompatActivity.finishFromToolbar(this.activity, view);
                return;
            // Every kind other than 0, negative values included, reaches finishFromHeader.
            default:
                BaseAppCompatActivity.finishFromHeader(this.activity, view);
                return;
        }
    }
}
