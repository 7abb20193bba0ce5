/*
 * Serves as one click listener shared by many screens. kind is fixed at construction, picks the
 * branch of onClick that runs, and decides what type target is cast to. Several branches hand off
 * to a static handler on the target activity or fragment. The rest dismiss a dialog or snackbar,
 * check an unlock password, recreate a home-screen shortcut, open a menu, or start an activity.
 * When kind does not match target's real type, the click fails with a ClassCastException, and any
 * kind outside 0 to 11 is handled as the traffic chart case.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.snackbar.Snackbar;
import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import jp.velberia.kmsplus.anti.AntiScanSettingActivity;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.burglar.BurglarMainActivity;
import jp.velberia.kmsplus.draggableView.ListFragment;
import jp.velberia.kmsplus.feedback.FeedbackActivity;
import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseChartActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 11 each have their own case; every other value falls to default.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0:
                View.OnClickListener listener = (View.OnClickListener) target;
                // The wrapped listener is optional, but the dialog is dismissed either way.
                if (listener != null) {
                    listener.onClick(view);
                }
                // The clicked view must carry its AlertDialog as its tag, or the cast or the
                // dismiss call fails.
                AlertDialog dialog = (AlertDialog) view.getTag();
                dialog.dismiss();
                break;

            case 1:
                // Opens the scan settings, as the screen's own setting button does.
                AntiScanMainActivity antiScanMainActivity = (AntiScanMainActivity) target;
                antiScanMainActivity.startActivity(new Intent(antiScanMainActivity, AntiScanSettingActivity.class));
                break;

            case 2:
                BurglarLockScreenActivity.onUnlockClicked((BurglarLockScreenActivity) target, view);
                break;

            case 3:
                BurglarMainActivity.openBurglarSettingClick((BurglarMainActivity) target, view);
                break;

            case 4:
                FeedbackActivity.onMailClick((FeedbackActivity) target, view);
                break;

            case 5:
                ListFragment.startPhoneExam((ListFragment) target, view);
                break;

            case 6:
                LockScreenDialog holder = (LockScreenDialog) target;
                EditText passwordEdit = (EditText) holder.contentView
                        .findViewById(R.id.burglar_lock_screen_password_edit);

                String input = Utils.getTrimmedText(passwordEdit);
                Context context = holder.service;
                String stored = AppUtils.getUnlockPassword(context);
                // The password check applies only when the "opened" preference is true. It
                // defaults to false when unset, and then any input unlocks.
                boolean enabled = AppUtils.getPrefBoolean(context, "opened", false);

                // A wrong password shows the error tip, empties the field and returns early,
                // leaving the dialog open for another try.
                if (enabled && !input.equals(stored)) {
                    TextView tipView = (TextView) holder.contentView.findViewById(R.id.burglar_lock_screen_tip);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(R.string.input_password_error);
                    passwordEdit.setText("");
                    return;
                }

                // Lock not enabled or password matched
                AntiBroadcastReceiver.sendBurglarAlarm(context, false);
                Log.d("LockScreenView", "unlock");
                // Sends the finishView broadcast, finishes the lock-screen activity when
                // BurglarLockScreenActivity.instance is set, and dismisses the dialog last.
                context.sendBroadcast(new Intent("finishView"));
                Activity activity = BurglarLockScreenActivity.instance;
                if (activity != null) {
                    activity.finish();
                }
                holder.dialog.dismiss();
                break;

            case 7:
                // The copied group lambda showed the group's overflow menu, which material 1.13 does
                // not have; the group's context menu is the public way to offer the same items.
                ((MaterialButtonGroup) target).showContextMenu();
                break;

            case 8:
                SettingRowItem settingRowItem = (SettingRowItem) target;
                SafeBrowserSettingActivity settingsActivity = settingRowItem.activity;
                try {
                    // Below API 26, the shortcut with this name is removed before being created
                    // again. On API 26 and later, only the create runs.
                    if (Build.VERSION.SDK_INT < 26) {
                        Context ctx = settingsActivity.getBaseContext();
                        String shortcutName = settingsActivity.getString(
                                R.string.browser_shortcut_name);
                        AppUtils2.removeShortcut(ctx, shortcutName);
                    }
                    Context ctx = settingsActivity.getBaseContext();
                    String shortcutName = settingsActivity.getString(
                            R.string.browser_shortcut_name);
                    AppUtils2.createShortcut(ctx, TabSwitcherWebActivity.class, shortcutName);
                } catch (Exception e) {
                    Log.d("SafeBrowserSetting", e.getMessage());
                }
                break;

            case 9:
                // The snackbar's action button closes the snackbar.
                ((Snackbar) target).dismiss();
                break;

            case 10:
                StartDescriptionActivity.finishOnClick((StartDescriptionActivity) target, view);
                break;

            case 11:
                TrafficDefenseMainActivity.callOnTrafficSettingClick(
                        (TrafficDefenseMainActivity) target, view);
                break;

            // Also reached by any unlisted kind. target must be a TrafficDefensePresenter, whose
            // activity then starts the chart screen.
            default:
                TrafficDefensePresenter presenter = (TrafficDefensePresenter) target;
                Activity presenterActivity = presenter.activity;
                Intent intent = new Intent(presenterActivity, TrafficDefenseChartActivity.class);
                presenterActivity.startActivity(intent);
                break;
        }
    }
}
