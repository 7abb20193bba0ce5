package unnamed;

import android.view.View;

import com.ikingsoftjp.mguard.R;

/**
 * Fingerprint prompt shown below API 28 (FingerprintBottomDialog layout). Its cancel button
 * (ClickDispatcher2 kind 15) tells the callback the user gave up, then closes the dialog.
 */
public final class FingerprintDialog extends FingerprintBottomDialog {
    public FingerprintCallback callback;

    @Override
    public final void initContent() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.fingerprint_cancel).setOnClickListener(new ClickDispatcher2(this, 15));
        }
    }

    public final void onFingerprintCancel() {
        if (this.callback != null) {
            this.callback.onFingerprintCancel();
        }
    }
}
