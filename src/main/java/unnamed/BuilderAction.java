package unnamed;

import android.view.View;

/**
 * Cancel button of a dialog built with AlertDialogBuilder: closes the dialog. The index tells
 * the dialog's owner apart (0: main screen, 2: safe-browser settings).
 */
public final class BuilderAction implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final int index;

    public BuilderAction(AlertDialogBuilder builder, int index) {
        this.builder = builder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        builder.dismiss();
    }
}
