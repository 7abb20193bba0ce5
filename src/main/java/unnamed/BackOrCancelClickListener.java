package unnamed;

import android.view.View;

import jp.velberia.kmsplus.appLock.SecurityQuestionSetActivity;

/**
 * Buttons of the security question setup: kind 0 (cancel) closes the screen, any other kind (the
 * header's back button) returns to the app lock list as the back key does.
 */
public final class BackOrCancelClickListener implements View.OnClickListener {
    public final SecurityQuestionSetActivity activity;
    public final int kind;

    public BackOrCancelClickListener(SecurityQuestionSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
