package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.velberia.kmsplus.PhoneSafeSetActivity;

/**
 * OK button of the feedback dialog (kind 1): writes the feedback mail with the reason chosen in
 * current[0].
 */
public final class FeedbackConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;
    public final String[] reasons;
    public final int[] current;

    public FeedbackConfirmListener(Activity activity, int kind, String[] reasons, int[] current) {
        this.activity = activity;
        this.kind = kind;
        this.reasons = reasons;
        this.current = current;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1:
                PhoneSafeSetActivity.onFeedbackConfirm(this.activity, this.reasons, this.current, dialog, which);
                return;
            default:
                return;
        }
    }
}
