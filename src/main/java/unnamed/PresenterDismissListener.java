/*
 * When a dialog is dismissed, passes the ScanRecordStore stored at construction to the presenter's
 * onResult callback.
 */
package unnamed;

import android.content.DialogInterface;

public final class PresenterDismissListener implements DialogInterface.OnDismissListener {
    public final ScanRecordStore dialog;
    public final ResultCallback presenter;

    public PresenterDismissListener(ScanRecordStore dialog, ResultCallback presenter) {
        this.dialog = dialog;
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The field this.dialog is used, not the DialogInterface parameter that shadows it, so the
        // presenter gets the store.
        presenter.onResult(this.dialog);
    }
}
