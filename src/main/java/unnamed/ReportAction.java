/*
 * Callback that calls one of three static ReportActivity methods on the stored activity and
 * returns that method's result. Kind 0 calls onDayDialogCancel, kind 1 calls onDayDialogDismiss,
 * and any other value calls closeActivity.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.virus.ReportActivity;

import kotlin.jvm.functions.Function0;

public final class ReportAction implements Function0 {
    public final int kind;
    public final ReportActivity activity;

    public ReportAction(ReportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ReportActivity activity = this.activity;
        switch (kind) {
            case 0:
                return ReportActivity.onDayDialogCancel(activity);
            case 1:
                return ReportActivity.onDayDialogDismiss(activity);
        }
        return ReportActivity.closeActivity(activity);
    }
}
