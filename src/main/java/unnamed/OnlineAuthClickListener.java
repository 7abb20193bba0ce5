/*
 * One click listener class covering four actions of OnlineAuthActivity: the counter fixed at
 * construction picks whether a click submits the auth code, starts the monthly purchase, starts
 * the yearly purchase or opens the shop.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.OnlineAuthActivity;

public final class OnlineAuthClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick the first three actions, and any other value opens the shop.
     */
    public final int smlCntlrCOunter;
    public final OnlineAuthActivity string;

    public OnlineAuthClickListener(OnlineAuthActivity token, int counter) {
        smlCntlrCOunter = counter;
        string   = token;
    }

    @Override
    public final void onClick(View view) { switch (smlCntlrCOunter) { case 0:
            OnlineAuthActivity.accessSubmitAuthCode(string, view); break; case 1:
                    OnlineAuthActivity.accessStartMonthlyPurchase(string, view); break; case 2:
                            OnlineAuthActivity.accessStartYearlyPurchase(string, view); break; default:
                                    OnlineAuthActivity.accessOpenShop(string, view); }
    }
}
