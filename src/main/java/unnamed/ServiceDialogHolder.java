/*
 * Mutable holder with no behavior, pairing a Dialog with a PhoneSafeService.
 */
package unnamed;

import android.app.Dialog;

import jp.velberia.kmsplus.PhoneSafeService;

public final class ServiceDialogHolder {
    public Dialog dialog;
    public PhoneSafeService service;
}
