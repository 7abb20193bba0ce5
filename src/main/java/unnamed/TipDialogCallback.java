package unnamed;

import android.view.View;

/**
 * Run when the OK button of a tip dialog without a cancel button is pressed
 * (AppUtils.showTipDialogNoNegative). The dialog is already dismissed; the button is passed in.
 */
public interface TipDialogCallback {
    void onClick(View view);
}
