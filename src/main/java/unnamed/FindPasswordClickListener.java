package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

/**
 * Kind 0 opens the forgotten-password dialog and kind 1 hides it. Any other kind sends the
 * password by SMS, then hides the dialog.
 */
public final class FindPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final LockScreenDialog host;

    public FindPasswordClickListener(LockScreenDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LockScreenDialog host = this.host;
        switch (kind) {
            case 0: {
                Context context = host.service;
                // When the feature is off, only a message is shown and no dialog opens.
                if (AppUtils.isFeatureOpened(context)) {
                    View dialog = host.contentView.findViewById(R.id.dialog);
                    dialog.setVisibility(View.VISIBLE);
                    // An alpha of 100 out of 255 leaves the dialog background partly transparent.
                    dialog.getBackground().setAlpha(100);
                    ((TextView) dialog.findViewById(com.appsflyer.R.id.title)).setText(R.string.app_name);
                    ((TextView) dialog.findViewById(com.appsflyer.R.id.content)).setText(R.string.burglar_forget_pwd_tip);
                    ((Button) dialog.findViewById(R.id.nagetive_button)).setOnClickListener(new FindPasswordClickListener(host, 1));
                    ((Button) dialog.findViewById(R.id.positive_button)).setOnClickListener(new FindPasswordClickListener(host, 2));
                } else {
                    host.showError(context.getResources().getString(R.string.burglar_no_open));
                }
                break;
            }
            case 1:
                host.contentView.findViewById(R.id.dialog).setVisibility(View.GONE);
                break;
            default: {
                Context context = host.service;
                AppUtils.getBurglarPassword(context);
                // The recipient is read from the "burglar_setting" file, while the check below
                // reads "safe_phonenum" through AppUtils.getPrefString.
                String phoneNumber = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getString("safe_phonenum", "");
                String safePhone = AppUtils.getPrefString(context, "safe_phonenum", "");
                String password = AppUtils.getPrefString(context, "unlock_password", "");
                // No SMS goes out if the stored password or the safe number is empty. The message
                // and the hide still happen either way.
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(safePhone)) {
                    DeviceUtils.sendSms(context, phoneNumber, context.getString(R.string.burglar_password_oem12, password), "");
                }

                host.showError(context.getResources().getString(R.string.find_burglar_password_desc));
                host.contentView.findViewById(R.id.dialog).setVisibility(View.GONE);
            }
        }

    }
}
