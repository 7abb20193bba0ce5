/*
 * Handles system and in-app broadcasts for the phone protection features, but only after the
 * required runtime permissions are granted. Which permissions are required depends on feature
 * flags. Each action then goes to its own branch: an installed package starts a background check,
 * boot starts PhoneSafeService and may lock the screen or restart the VPN block service, and
 * screen on/off is saved to prefs. Burglar alarm broadcasts become PhoneSafeService starts, and
 * danger-install broadcasts open a warning dialog. Ad blocker status and settings broadcasts
 * update the static fields and BlockState. sendBurglarAlarm builds the broadcast that the burglar
 * branch of onReceive handles.
 */
package jp.velberia.kmsplus.anti;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerAppDialog;
import jp.velberia.kmsplus.vpn.BlockService;

import unnamed.AdSettingTask;
import unnamed.ActionRunnable;
import unnamed.AppMessageHandler;
import unnamed.AppUtils;
import unnamed.BlockState;
import unnamed.CommonUtils2;
import unnamed.CompatHelper;
import unnamed.FeatureFlags;
import unnamed.MultiStateHolder;
import unnamed.PermissionUtils;
import unnamed.PhoneSafePrefs;

/*
 * 接受锁屏，开机广播
 */
public class AntiBroadcastReceiver extends BroadcastReceiver {

    /**
     * Last VPN status reported by the ad blocker's status-share broadcast, or 0 when that extra is
     * missing; static, so it outlives this receiver instance.
     */
    public static int vpnStatus;
    public static boolean authChecked;
    /**
     * Fishing flag from the same status-share broadcast, false when the extra is missing.
     */
    public static boolean kadFishingOn;

    public final AppMessageHandler lockHolder = new AppMessageHandler(0);

    /**
     * Sends the burglar alarm start/stop broadcast to this app.
     */
    public static void sendBurglarAlarm(Context context, boolean start) {
        // Exactly one of the "start" or "stop" extras is set to true, and the burglar branch of
        // onReceive checks each one separately.
        Intent burglarIntent = new Intent("jp.velberia.kmsplus.burglar.alarm");
        if (start)
            burglarIntent.putExtra("start", true);
        else
            burglarIntent.putExtra("stop", true);
        // Limits delivery to receivers in this app's own package.
        burglarIntent.setPackage(context.getPackageName());
        context.sendBroadcast(burglarIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A state of 0 is treated as granted below, and any other value stops all handling.
        int perm_phone = PermissionUtils.getPermissionState(context, Manifest.permission.READ_PHONE_STATE);
        int perm_contact = PermissionUtils.getPermissionState(context, Manifest.permission.READ_CONTACTS);
        int perm_storage;
        // From Android R on, storage counts as granted only with all-files access; that result is
        // mapped to 0 or -1 so it compares like the other states.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            perm_storage = Environment.isExternalStorageManager() ? 0 : -1;
        } else {
            perm_storage = PermissionUtils.getPermissionState(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        int perm_notify = PermissionUtils.getPermissionState(context, Manifest.permission.POST_NOTIFICATIONS);
        // Flags 108 and 120 leave out the contacts check, and the default path also requires
        // contacts. Until these checks pass, every action, boot included, is ignored.
        if (FeatureFlags.isEnabled(108)) {
            if (perm_phone != 0
                    || perm_storage != 0 || perm_notify != 0) {
                Log.d("AntiBroadcastReceiver", "tone: unfinish auth");
                return;
            }
        } else if (FeatureFlags.isEnabled(120)) { //monster
            if (perm_phone != 0
                    || perm_storage != 0 || perm_notify != 0) {
                Log.d("AntiBroadcastReceiver", "monster: unfinish auth");
                return;
            }
        } else {
            if (perm_phone != 0 || perm_contact != 0
                    || perm_storage != 0 || perm_notify != 0) {
                Log.d("AntiBroadcastReceiver", "unfinish auth");
                return;
            }
        }

        // A broadcast without an action is ignored.
        if (null != intent.getAction()) {
            // 自动辨识安装应用
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // Install defense defaults to on when the pref was never written.
                if (PhoneSafePrefs.getInstance(context).getBooleanPref("app_install_defense", true)) {
                    PhoneSafePrefs phoneSafePrefs = PhoneSafePrefs.getInstance(context);
                    // Runs when versionCode is at least 300 or the auth code state is set. The
                    // check goes to the shared thread pool so onReceive returns quickly.
                    if (FeatureFlags.versionCode >= 300 || phoneSafePrefs.isAuthCodeState()) {
                        MultiStateHolder multiStateHolder = new MultiStateHolder(context);
                        // For ACTION_PACKAGE_ADDED this is the whole data URI string with its
                        // "package:" scheme, not a bare package name.
                        String packageName = intent.getDataString();
                        AppContext.getInstance().threadPool.execute(new ActionRunnable(2, multiStateHolder, packageName));
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

                Log.d("boot", "start");
                // 激活
                if (Build.VERSION.SDK_INT < 26) {
                    context.startService(new Intent(context, PhoneSafeService.class));
                } else {
                    CompatHelper.startForegroundServiceInternal(context,
                            new Intent(context, PhoneSafeService.class));
                }

                // The boot lock screen is off unless the pref was set to true.
                boolean needLockScreen = AppUtils.getPrefBoolean(context,
                        "burglar_lock_screen", false);

                if (needLockScreen) {
                    // 开机锁屏
                    Log.d("AntiBroadcastReceiver", "need lock screen");

                    Intent pager = new Intent(context, BurglarLockScreenActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from a receiver
                    // context, not from an activity.
                    pager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(pager);
                } else {
                    Log.d("AntiBroadcastReceiver", "no need lock screen");
                    // Runs only when no lock screen is shown, and gets this receiver and the
                    // context.
                    AppContext.getInstance().threadPool.execute(new ActionRunnable(1, this, context));
                }

                // The VPN restart needs either the KMS_hasAuthed flag or user type 1, and also
                // vpn_is_running set true in the "phone_safe" prefs.
                if (context.getSharedPreferences("PreferencesFile", 0).getBoolean("KMS_hasAuthed", false)
                        || CommonUtils2.getUserType(context) == 1) {
                    // Restart Connect Defense if it was running before the reboot
                    if (PhoneSafePrefs.getInstance(context).context.getSharedPreferences("phone_safe", 0)
                            .getBoolean("vpn_is_running", false)) {
                        // VpnService.prepare returns null only when VPN consent was already
                        // granted. Otherwise it returns an Intent that needs user interaction, so
                        // the restart is skipped.
                        Intent vpnIntent = VpnService.prepare(context);
                        // Only when the VPN is already permitted and blocking is closed
                        if (vpnIntent == null) {
                            // The block service starts only from state 0.
                            if (BlockState.instance.getState() == 0) {

                                Intent vService = new Intent(context, BlockService.class);
                                context.startService(vService);
                            }
                        }

                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Saves screen-off as false under the key "scrren", so any reader must use that
                // exact key.
                PhoneSafePrefs.getInstance(context).putBooleanPref("scrren", false);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                PhoneSafePrefs.getInstance(context).putBooleanPref("scrren", true);
            }
            // Pass locked event to service
            else if (intent.getAction().equals("jp.velberia.kmsplus.burglar.alarm")) {
                // Starts PhoneSafeService with action "burglar_alarm". The start and stop flags
                // are copied independently, so a broadcast with neither flag passes only the
                // action.
                Intent burglarIntent = new Intent(context, PhoneSafeService.class);
                Bundle data = new Bundle();
                data.putString("action", "burglar_alarm");
                if (intent.getBooleanExtra("start", false))
                    data.putBoolean("start", true);
                if (intent.getBooleanExtra("stop", false))
                    data.putBoolean("stop", true);
                burglarIntent.putExtras(data);
                context.startService(burglarIntent);
            } else if (intent.getAction().equals("jp.velberia.kmsplus.install.danger")) {
                String packageName = intent.getStringExtra("packageName");
                // Flag 120 picks the monster-style dialog; the package name passes through
                // unchanged, even when it is null.
                Class<?> cls = FeatureFlags.isEnabled(120)
                        ? MonsterDangerAppDialog.class
                        : DangerAppDialog.class;
                Intent dialog = new Intent(context, cls);
                dialog.putExtra("packageName", packageName);
                dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialog);
            }
            // Status sharing with the ad blocker app
            else if (intent.getAction().equals("jp.velberia.adblock.req_from_adc")) {
                // Replies to the ad blocker's status request with this app's status broadcast.
                BlockState.instance.sendStatusShare(context, "jp.velberia.kmsplus.anti.kms_status_share");
            } else if (intent.getAction().equals("jp.velberia.adblock.adc_status_share")) {
                vpnStatus = intent.getIntExtra("vpn_status", 0);
                kadFishingOn = intent.getBooleanExtra("kad_fishing_on", false);
            } else if (intent.getAction().equals("jp.velberia.adblock.setting.kms_ad")) {
                // Missing extra means off. Taken together, the three checks let handling continue
                // only when the state is 3 and adOn differs from the current blocking value.
                boolean adOn = intent.getBooleanExtra("kms_ad", false);
                if (adOn == BlockState.instance.blocking
                        || BlockState.instance.getState() == 0
                        || BlockState.instance.getState() != 3)
                    return;
                // Example: state 3, blocking true, adOn false clears blocking and the pending
                // value inline, while turning on goes to AdSettingTask(2) on the pool.
                if (adOn) {
                    AppContext.getInstance().threadPool.execute(new AdSettingTask(2));
                } else {
                    BlockState.instance.blocking = false;
                    BlockState.instance.pending = null;
                }
            } else if (intent.getAction().equals("jp.velberia.disable_block_from_kad")) {
                // A disable request from the ad blocker takes effect only in state 3.
                if (BlockState.instance.getState() == 3) {
                    BlockState.instance.blocking = false;
                }
            }
        }
    }
}
