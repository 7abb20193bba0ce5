/*
 * Zero-argument callback bound to one dialog: mode 0 runs gotoUserDanger on it, and any other mode
 * runs gotoUserNotDanger, returning whatever that call returns.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.virus.MonsterDangerAppDialog;

import kotlin.jvm.functions.Function0;

public final class DangerAppDialogInvoker implements Function0 {
    public final int mode;
    public final MonsterDangerAppDialog dialog;

    public DangerAppDialogInvoker(MonsterDangerAppDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return MonsterDangerAppDialog.gotoUserDanger(dialog);
            default:
                return MonsterDangerAppDialog.gotoUserNotDanger(dialog);
        }
    }
}
