package unnamed;

import android.content.DialogInterface;

/**
 * The cancel button of a confirmation dialog (kind 1 the browser shortcut question, 3 clearing the
 * blacklist, 4 clearing the bookmarks): closes the dialog without doing anything else.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
