/*
 * Routes broadcasts to one of many screens and services, chosen by an integer index fixed at
 * construction. onReceive switches on that index, casts the stored target to the type that case
 * expects and reacts to the intent action: it dismisses dialogs or finishes screens on finishView,
 * stops services on a serial reset, schedules a delayed service start, shows a feedback dialog on
 * a VPN error, or refreshes VPN, premium, traffic and homepage state. The index and the target
 * must be registered together, since a mismatch only fails at the cast when a broadcast arrives.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;
import com.ixvatra.security.main.SplashActivity;

import java.util.Calendar;
import java.util.Objects;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutService;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;
import jp.velberia.kmsplus.safeBrowser.WebActivity;
import jp.velberia.kmsplus.security_monster.browser.MonsterWebActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseActivity;
import jp.velberia.kmsplus.vpn.BlockService;

public final class DispatchingReceiver extends BroadcastReceiver {

    /**
     * Selects the case in onReceive; each case expects its own target type.
     */
    public final int action;
    public final Object target;

    public DispatchingReceiver(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Several cases call intent.getAction().equals(...) directly, so they throw on an intent
        // without an action; the cases that call equals on a string literal do not.
        switch (action) {
            case 0:
                // Only finishView dismisses the dialog, and only when one is showing.
                if (intent.getAction().equals("finishView")) {
                    ServiceDialogHolder activity = (ServiceDialogHolder) target;
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                }
                break;
            // Reacts to every broadcast, whatever its action.
            case 1:
                ((BroadcastCallback) target).onBroadcast();
                break;
            case 2:
                // Any other action is ignored; the service stops only on a serial reset.
                if ("jp.velberia.kmsplus.serial_reset".equals(intent.getAction())) {
                    ((BlueLightCutService) target).stopSelf();
                }
                break;
            // Same as case 0 but for a DialogHolder target.
            case 3:
                if (intent.getAction().equals("finishView")) {
                    DialogHolder activity = (DialogHolder) target;
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                }
                break;
            case 4: {
                // The cast runs before the action check, so a wrong target fails even for other
                // actions.
                BurglarLockScreenActivity activity = (BurglarLockScreenActivity) target;
                if (intent.getAction().equals("finishView")) {

                    // Clears the burglar_lock_screen preference before closing, and refreshes SIM
                    // info only when the activity reports that it needs updating.
                    AppUtils.setPrefBoolean(context, "burglar_lock_screen", false);

                    Log.d("BurglarLockScreen", "check lock screen: " + context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getBoolean("burglar_lock_screen", false));
                    Log.d("BurglarLockScreen", "sim info: " + BurglarLockScreenActivity.isUpdateSimInfo(activity));

                    if (BurglarLockScreenActivity.isUpdateSimInfo(activity)) {
                        Log.d("BurglarLockScreen", "update sim info");
                        MemoryToastHelper.updateSimInfo(activity.getBaseContext());
                    }

                    activity.finish();
                }
                break;
            }
            case 5: {
                LockScreenDialog observer = (LockScreenDialog) target;
                Dialog dialog = observer.dialog;
                // Both the action and the dialog are checked first, so with no dialog the
                // preference is left untouched.
                if ("finishView".equals(intent.getAction()) && dialog != null) {

                    AppUtils.setPrefBoolean(context, "burglar_lock_screen", false);

                    dialog.dismiss();
                }
                break;
            }
            // Reloads the homepage on any action received.
            case 6:
                Log.d("MonsterWebActivity", "reload homepage");
                MonsterWebActivity activityX = (MonsterWebActivity) target;
                MonsterWebActivity.runCheckAccessUrl(activityX, DialogUtil.getHomepageUrl(activityX.getBaseContext()));
                break;
            case 7:
                NewMainActivity activity2 = (NewMainActivity) target;
                // Shows a dialog that cannot be cancelled, with the feedback handler index 3 on
                // the positive button and BuilderAction index 0 on the negative one; case 9 builds
                // the same dialog with indexes 5 and 2.
                if ("jp.velberia.kmsplus.vpn.fishing_error".equals(intent.getAction())) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity2);
                    builder.setTitle(activity2.getString(R.string.vpn_request_title));
                    builder.setMessage(activity2.getString(R.string.fishing_server_error_dialog));
                    builder.setCancelable(false);
                    builder.setCanceledOnTouchOutside(false);
                    String feedback = activity2.getString(R.string.feedback_button);
                    builder.positiveButton.setText(feedback);
                    builder.setNegativeText(activity2.getString(android.R.string.cancel));
                    builder.setPositiveListener(new IndexedClickHandler(3, this, builder));
                    builder.setNegativeListener(new BuilderAction(builder, 0));
                    builder.show();
                } else if ("jp.velberia.kmsplus.vpn.status_changed".equals(intent.getAction())) {
                    NewMainActivity.refreshVpnStatus(activity2);
                }
                break;
            case 8: {
                PhoneSafeService phoneSafeService = (PhoneSafeService) target;
                // This local hides the action field; requireNonNull throws on an intent without an
                // action.
                String action = intent.getAction();
                Objects.requireNonNull(action);
                switch (action) {
                    // Schedules BlockService to start five minutes from now and forwards
                    // white_switch, which is false when absent. Request code 2 with
                    // FLAG_UPDATE_CURRENT reuses one pending intent, so a later set_alarm updates
                    // its extras and replaces the earlier alarm.
                    case "jp.velberia.kmsplus.set_alarm":
                        AlarmManager alarmManager = (AlarmManager) phoneSafeService.getSystemService(Context.ALARM_SERVICE);
                        Intent alarmIntent = new Intent(phoneSafeService, BlockService.class);
                        alarmIntent.putExtra("white_switch", intent.getBooleanExtra("white_switch", false));
                        PendingIntent pendingIntent = PendingIntent.getService(phoneSafeService, 2, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MINUTE, 5);
                        // From Android 12 on, when canScheduleExactAlarms is false nothing is
                        // scheduled and no other alarm is set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (alarmManager.canScheduleExactAlarms()) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }
                        } else {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                        }
                        break;
                    case "jp.velberia.kmsplus.serial_reset":
                        // Marks authVerified, then stops the service and, from Android 8 on, also
                        // removes its foreground notification.
                        phoneSafeService.authVerified = true;
                        phoneSafeService.stopSelf();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            phoneSafeService.stopForeground(true);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 9: {
                SafeBrowserSettingActivity activity = (SafeBrowserSettingActivity) target;
                if ("jp.velberia.kmsplus.vpn.status_changed".equals(intent.getAction())) {
                    SafeBrowserSettingActivity.onVpnStatusChanged(activity);
                } else if ("jp.velberia.kmsplus.vpn.fishing_error".equals(intent.getAction())) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle(activity.getString(R.string.vpn_request_title));
                    builder.setMessage(activity.getString(R.string.fishing_server_error_dialog));
                    builder.setCancelable(false);
                    builder.setCanceledOnTouchOutside(false);
                    String feedback = activity.getString(R.string.feedback_button);
                    builder.positiveButton.setText(feedback);
                    builder.setNegativeText(activity.getString(android.R.string.cancel));
                    builder.setPositiveListener(new IndexedClickHandler(5, this, builder));
                    builder.setNegativeListener(new BuilderAction(builder, 2));
                    builder.show();
                }
                break;
            }
            case 10:
                // Screens that close when the display turns off register with themselves as target.
                ((android.app.Activity) target).finish();
                break;
            // A check action runs checkPremium only while the atomic flag is true and clears the
            // flag first, so repeated checks trigger one call until the flag is set again. A
            // premium action posts BlockListTask one second later only when both the serial flag
            // and updatedPremium() are true.
            case 11: {
                SplashActivity splashActivity = (SplashActivity) target;
                if (intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    action.getClass();
                    if (!action.equals("com.ixvatra.security.main.action.check")) {
                        if (action.equals("com.ixvatra.security.main.action.premium")) {
                            if (SplashActivity.isUpdatedSerialPremium(splashActivity) && AppContext.getInstance().updatedPremium()) {
                                SplashActivity.getHandlerVerify(splashActivity).postDelayed(new BlockListTask(this, 11), 1000L);
                            }
                        }
                    } else if (SplashActivity.getAtomicBoolean(splashActivity).get()) {
                        SplashActivity.getAtomicBoolean(splashActivity).set(false);
                        AppContext.getInstance().checkPremium();
                    }
                }
                // return ends onReceive just as break would, since nothing follows the switch.
                return;
            }
            // Same flow as case 11, but the delayed task is DeferredAction with index 18.
            case 12: {
                StartDescriptionActivity _this = (StartDescriptionActivity) target;
                if (intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    action.getClass();
                    if (!action.equals("com.ixvatra.security.main.action.check")) {
                        if (action.equals("com.ixvatra.security.main.action.premium")) {
                            if (StartDescriptionActivity.isMUpdatedSerialPremium(_this) && AppContext.getInstance().updatedPremium()) {
                                StartDescriptionActivity.getMHandlerVerify(_this).postDelayed(new DeferredAction(this, 18), 1000L);
                            }
                        }
                    } else if (StartDescriptionActivity.getMAtomicBoolean(_this).get()) {
                        StartDescriptionActivity.getMAtomicBoolean(_this).set(false);
                        AppContext.getInstance().checkPremium();
                    }
                }
                break;
            }
            // Reloads the traffic info, then shows the chart.
            case 13: {
                TrafficDefenseActivity activity = (TrafficDefenseActivity) target;
                TrafficDefenseActivity.callGetTrafficInfo(activity);
                TrafficDefenseActivity.callShowTrafficChart(activity);
                break;
            }
            case 14: {
                // bindChartItem is called right after TrafficLoadTask index 0 is handed to the
                // shared pool, without waiting for that task.
                TrafficDefensePresenter presenter = (TrafficDefensePresenter) target;
                AppContext.getInstance().threadPool.execute(new TrafficLoadTask(presenter, 0));
                presenter.bindChartItem();
                break;
            }
            case 15: {
                WifiTrafficView presenter = (WifiTrafficView) target;
                // Reloads the Wi-Fi figures for the new check day on the pool.
                AppContext.getInstance().threadPool.execute(new TrafficLoadTask(presenter, 4));
                break;
            }
            case 16: {
                // Reloads the homepage on any action received, logging under the activity's own
                // tag.
                WebActivity activity = (WebActivity) target;
                Log.d(WebActivity.getLogTag(activity), "reload homepage");
                WebActivity.loadHomepage(activity, DialogUtil.getHomepageUrl(activity.getBaseContext()));
                break;
            }
            default:
                // Any index not listed behaves like case 0, so its target must be a
                // ServiceDialogHolder.
                if (intent.getAction().equals("finishView")) {
                    ServiceDialogHolder activity = (ServiceDialogHolder) target;
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                }
                break;
        }
    }
}
