package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.burglar.BurglarSettingActivity;

/**
 * A switch row of the anti-theft settings. id 1 is anti-theft itself ("opened"), 2 the SMS to the
 * safe phone on a SIM change, 3 the lock screen on a SIM change. Turning anti-theft off needs the
 * anti-theft password (the activity's password dialog, answered through onResult); turning it on
 * starts the protection service again. The two SIM switches flip at once.
 */
public final class SwitchOptionItem extends OptionItem implements ResultCallback {
    public final int titleRes;
    public final int id;
    public View view;

    public SwitchOptionItem(BurglarSettingActivity activity, Context context, int titleRes, int id) {
        super(activity, context);
        this.titleRes = titleRes;
        this.id = id;
    }

    public final boolean isOn() {
        switch (this.id) {
            case 1:
                return AppUtils.isFeatureOpened(this.context);
            case 2:
                return AppUtils.getPrefBoolean(this.context, "sim_change_sms_notification", false);
            default:
                return AppUtils.getPrefBoolean(this.context, "sim_change_lock_screen", false);
        }
    }

    @Override
    public final View getView() {
        if (this.view == null) {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_ltext_rimage, null);
            ((TextView) this.view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(this.titleRes);
        }
        ((ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage))
                .setBackgroundResource(isOn() ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
        return this.view;
    }

    @Override
    public final void onClick() {
        boolean on = isOn();
        switch (this.id) {
            case 1:
                if (on) {
                    this.activity.showDialog(this);
                    return;
                }
                AppUtils.setPrefBoolean(this.context, "opened", true);
                this.activity.startService(new Intent(this.context, PhoneSafeService.class));
                break;
            case 2:
                AppUtils.setSimChangeSmsNotification(this.context, !on);
                break;
            default:
                AppUtils.setSimChangeLockScreen(this.context, !on);
                break;
        }
        getView();
    }

    /** Answer of the password dialog: anti-theft goes off only when the password was right. */
    @Override
    public final void onResult(ScanRecordStore result) {
        if (result.verified) {
            AppUtils.setPrefBoolean(this.context, "opened", false);
            getView();
        }
    }
}
