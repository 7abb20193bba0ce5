/*
 * Lets one Function0 class stand for many no-argument callbacks of the serial activity. The index
 * chosen at construction selects which static activity action invoke runs, and that action's
 * return value becomes the result.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.auth.MonsterSerialActivity;

import kotlin.jvm.functions.Function0;

public final class SerialActivityGetter implements Function0 {
    public final MonsterSerialActivity activity;
    public final int index;

    public SerialActivityGetter(MonsterSerialActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 to 8 each map to one action. Any other value, including a negative one, shows
        // the reset dialog.
        switch (this.index) {
            case 0:
                return MonsterSerialActivity.finishActivity(this.activity);
            case 1:
                return MonsterSerialActivity.hideScreenshotDialog(this.activity);
            case 2:
                return MonsterSerialActivity.hideResetDialog(this.activity);
            case 3:
                return MonsterSerialActivity.confirmReset(this.activity);
            case 4:
                return MonsterSerialActivity.hidePermissionDialog(this.activity);
            case 5:
                return MonsterSerialActivity.openAppSettings(this.activity);
            case 6:
                return MonsterSerialActivity.finishReset(this.activity);
            case 7:
                return MonsterSerialActivity.hideResetError(this.activity);
            case 8:
                return MonsterSerialActivity.sendMailClick(this.activity);
            default:
                return MonsterSerialActivity.showResetDialog(this.activity);
        }
    }
}
