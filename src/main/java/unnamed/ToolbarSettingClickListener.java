package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.PhoneSafeSetActivity;

/**
 * Click listener that needs nothing but the clicked view. Kind 1 closes the dialog stored as the
 * button's tag (the about dialog of the settings screen). Kind 2 is the header's setting button:
 * it opens the settings screen.
 */
public final class ToolbarSettingClickListener implements View.OnClickListener {
    public final int kind;

    public ToolbarSettingClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((Dialog) view.getTag()).dismiss();
                return;
            case 2: {
                Context context = view.getContext();
                context.startActivity(new Intent(context, PhoneSafeSetActivity.class));
                return;
            }
            default:
                return;
        }
    }
}
