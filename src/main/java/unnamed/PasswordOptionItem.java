package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.burglar.BurglarOpenSetActivity;
import jp.velberia.kmsplus.burglar.BurglarSettingActivity;

/**
 * The "passwords and safe phone" row of the anti-theft settings. After the anti-theft password is
 * entered correctly in the activity's dialog, the setup page opens with the stored values.
 */
public final class PasswordOptionItem extends OptionItem implements ResultCallback {
    public View view;

    public PasswordOptionItem(BurglarSettingActivity activity, Context context) {
        super(activity, context);
    }

    @Override
    public final View getView() {
        if (this.view == null) {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_ltext_rimage, null);
            ((TextView) this.view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.burglar_password_setting);
            ((ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        }
        return this.view;
    }

    @Override
    public final void onClick() {
        this.activity.showDialog(this);
    }

    @Override
    public final void onResult(ScanRecordStore result) {
        if (result.verified) {
            this.activity.startActivity(new Intent(this.context, BurglarOpenSetActivity.class));
        }
    }
}
