package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

/**
 * "Forgot the password" on the service's lock screen. Kind 0 (the link) opens the confirmation
 * inside the lock screen, kind 1 closes it, kind 2 sends the unlock password by SMS to the safe
 * phone number registered for anti-theft and closes it.
 */
public final class FindPasswordClickListener implements View.OnClickListener {
    public final LockScreenDialog target;
    public final int kind;

    public FindPasswordClickListener(LockScreenDialog target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LockScreenDialog lockScreen = this.target;
        View confirmView = lockScreen.contentView.findViewById(R.id.dialog);
        switch (this.kind) {
            case 0: {
                confirmView.setVisibility(View.VISIBLE);
                ((TextView) confirmView.findViewById(R.id.title)).setText(R.string.app_name);
                ((TextView) confirmView.findViewById(R.id.content)).setText(R.string.send_password_to_safephone_warn);
                ((Button) confirmView.findViewById(R.id.nagetive_button)).setOnClickListener(new FindPasswordClickListener(lockScreen, 1));
                ((Button) confirmView.findViewById(R.id.positive_button)).setOnClickListener(new FindPasswordClickListener(lockScreen, 2));
                return;
            }
            case 1:
                confirmView.setVisibility(View.GONE);
                return;
            default: {
                Context context = lockScreen.service;
                String safePhone = AppUtils.getSafePhoneNumber(context);
                if (TextUtils.isEmpty(safePhone)) {
                    Toast.makeText(context, R.string.burglar_no_safe_phone, Toast.LENGTH_SHORT).show();
                } else {
                    DeviceUtils.sendSms(context, safePhone,
                            String.format(context.getString(R.string.burglar_unlock_password_sms), AppUtils.getUnlockPassword(context)), "");
                }
                confirmView.setVisibility(View.GONE);
                return;
            }
        }
    }
}
