package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;

/**
 * "Forgot password" on the lock screen activity. kind 0 (the link) shows the confirm dialog,
 * 1 (its cancel button) hides it again, 2 (its OK button) sends the unlock password by SMS to the
 * safe phone, when both are set, and tells the user where to find it.
 */
public final class LockScreenClickListener implements View.OnClickListener {
    public final BurglarLockScreenActivity activity;
    public final int kind;

    public LockScreenClickListener(BurglarLockScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BurglarLockScreenActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                BurglarLockScreenActivity.displayDialog(activity);
                return;
            case 1:
                BurglarLockScreenActivity.getLockview(activity).findViewById(R.id.dialog).setVisibility(View.GONE);
                return;
            default:
                Context context = activity.getBaseContext();
                String safePhone = AppUtils.getSafePhoneNumber(context);
                String password = AppUtils.getUnlockPassword(context);
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(safePhone)) {
                    DeviceUtils.sendSms(context, safePhone, context.getString(R.string.burglar_password_oem12, password), "");
                }
                activity.showTip(context.getString(R.string.find_burglar_password_desc));
                BurglarLockScreenActivity.getLockview(activity).findViewById(R.id.dialog).setVisibility(View.GONE);
        }
    }
}
