package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The Tapnow monthly-plan purchase dialog of TapnowVerifyActivity (content: dialog_oem4_buy).
 */
public final class BuyDialog extends Dialog {

    public BuyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
