package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.privacy.SettingsActivity;
import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;
import jp.velberia.kmsplus.vpn.BlockService;

/**
 * On/off settings row. Kind 0: private space notification bar (privacy_settings
 * notification_bar_switch; turning it on without notification access asks for it), kind 1: fake
 * space (fake_space_switch), kind 2: the browser screen's VPN switch, handed to that screen which
 * starts or stops the filter, kind 3: the VPN toast (phone_safe vpn_toast_enable).
 */
public final class SwitchItem extends SettingEntry {
    public final int kind;
    public final SettingsActivity settingsActivity;
    public final SafeBrowserSettingActivity browserActivity;
    public final ServerApi prefs;
    public boolean checked;
    public Switch switchView;

    /**
     * type 0 is the notification bar switch, type 1 the fake space switch.
     */
    public SwitchItem(SettingsActivity activity, String title, String summary, boolean checked, ServerApi prefs, int type) {
        super(activity, title, summary, null);
        this.kind = type;
        this.settingsActivity = activity;
        this.browserActivity = null;
        this.prefs = prefs;
        this.checked = checked;
    }

    /**
     * type 0 is the VPN switch, type 1 the VPN toast switch.
     */
    public SwitchItem(SafeBrowserSettingActivity activity, Context context, int titleRes, String summary, int type) {
        super(context, context.getString(titleRes), summary, null);
        this.kind = type + 2;
        this.settingsActivity = null;
        this.browserActivity = activity;
        this.prefs = null;
        if (kind == 2) {
            this.checked = BlockService.isRunning();
        } else {
            this.checked = PhoneSafePrefs.getInstance(context).isVpnToastEnabled();
        }
    }

    @Override
    public final View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_setting_switch_item, null);
            ((TextView) view.findViewById(R.id.setting_switch_title)).setText(title);
            TextView summaryView = (TextView) view.findViewById(R.id.setting_switch_summary);
            summaryView.setText(summary);
            summaryView.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
            switchView = (Switch) view.findViewById(R.id.setting_switch);
            reset();
            if (kind == 2) {
                // The browser screen owns the VPN switch: it reacts to taps and to status changes.
                SafeBrowserSettingActivity.setVpnSwitch(browserActivity, switchView);
                switchView.setOnCheckedChangeListener(browserActivity);
            } else {
                switchView.setClickable(false);
                switchView.setFocusable(false);
            }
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
        switch (kind) {
            case 0: {
                checked = !checked;
                prefs.setBooleanPref("notification_bar_switch", checked);
                reset();
                String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                if (checked && (listeners == null || !listeners.contains(context.getPackageName()))) {
                    settingsActivity.showDlg();
                }
                break;
            }
            case 1:
                checked = !checked;
                prefs.setBooleanPref("fake_space_switch", checked);
                reset();
                break;
            case 2:
                // Toggling the switch runs the browser screen's listener.
                switchView.toggle();
                break;
            default:
                checked = !checked;
                PhoneSafePrefs.getInstance(context).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit()
                        .putBoolean("vpn_toast_enable", checked).commit();
                reset();
                break;
        }
    }
}
