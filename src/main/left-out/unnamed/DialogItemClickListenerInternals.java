// Mode 0 of DialogItemClickListener, moved unchanged: the item click of a pasted AlertController
// list (DialogParams = AlertController.AlertParams). Nothing in the app creates it; this file stays
// out of the build.
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListenerInternals implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object owner;
    public final Object data;

    public DialogItemClickListenerInternals(int mode, Object owner, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // Mode 0 expects owner to be DialogParams and data a DialogButtonHolder, else a
                // ClassCastException is thrown.
                DialogParams builder = (DialogParams) owner;
                DialogInterface.OnClickListener listener = builder.onClickListener;
                listener.onClick(((DialogButtonHolder) data).dialog, position);
                // Single-choice lists stay open after a click; other lists dismiss the dialog once
                // the listener has run.
                if (!builder.isSingleChoice) {
                    ((DialogButtonHolder) data).dialog.dismiss();
                    break;
                }
                break;
            default:
                break;
        }
    }
}
