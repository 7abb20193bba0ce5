package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.appLock.SettingActivity;

/**
 * App lock settings row for the intruder photo (prefs invader_switch). Turning it on needs the
 * camera permission; without it the permission is asked for and the switch stays off.
 */
public final class SwitchSettingItem extends SettingEntry {
    public final SettingActivity activity;
    public boolean checked;
    public Switch switchView;

    public SwitchSettingItem(SettingActivity activity, Context context, String title, String summary, boolean checked) {
        super(context, title, summary, null);
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public final View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_setting_switch_item, null);
            ((TextView) view.findViewById(R.id.setting_switch_title)).setText(title);
            ((TextView) view.findViewById(R.id.setting_switch_summary)).setText(summary);
            switchView = (Switch) view.findViewById(R.id.setting_switch);
            // The row handles taps itself, so the switch only shows the state.
            switchView.setClickable(false);
            switchView.setFocusable(false);
            reset();
        }
        return view;
    }

    @Override
    public final void reset() {
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    @Override
    public final void onClick() {
        boolean on = !checked;
        if (on && PermissionUtils.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            SettingActivity.accessCheckCameraAuth(activity);
            return;
        }
        checked = on;
        SettingActivity.getConfig(activity).putBooleanPref("invader_switch", on);
        reset();
    }
}
