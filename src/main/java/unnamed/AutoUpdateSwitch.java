/*
 * A settings-row switch that stores an auto-update flag in PhoneSafePrefs and shows it in the
 * switch image. bind fills the title, hides the summary and paints the switch from the stored
 * flag, while onToggle flips the flag and repaints.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.PhoneSafeSetActivity;

public final class AutoUpdateSwitch extends SwitchItemBase {
    public final PhoneSafeSetActivity activity;
 
    public AutoUpdateSwitch(PhoneSafeSetActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    public final boolean isAutoUpdateEnabled() {

        // Reads the key auto_update_app, which counts as true when nothing has been stored yet.
        return PhoneSafePrefs.getInstance(this.activity.getBaseContext()).getBooleanPref("auto_update_app", true);
    }

    @Override
    public final void onToggle() {
        boolean autoUpdateState = !isAutoUpdateEnabled();
        // When the toggle turns the flag off, 0 is also stored under save_update_tiem before the
        // flag itself is written.
        if(!autoUpdateState){
            PhoneSafePrefs.getInstance(this.activity.getBaseContext()).putLongPref(0L,"save_update_tiem");

        }
        PhoneSafePrefs.getInstance(this.activity.getBaseContext()).putBooleanPref("auto_update_app", autoUpdateState);
        this.switchImage.setBackgroundResource(autoUpdateState ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
    }

    @Override
    public void bind() {
        this.titleText.setText(R.string.auto_update_app);
        this.summaryText.setVisibility(View.GONE);
        boolean autoUpdateState = isAutoUpdateEnabled();
        this.switchImage.setBackgroundResource(autoUpdateState ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
    }
}
