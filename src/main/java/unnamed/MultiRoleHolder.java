package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.clear.AbsFileClearActivity;

/**
 * Holder with three roles, fixed by how it is made:
 * <ul>
 * <li>kind 17 ({@code new MultiRoleHolder(17, false)}): the file property dialog of the file
 * cleaners, with its item, dialog and activity (DialogClickListener3).</li>
 * <li>getBlueLightView: the blue light cut overlay of BlueLightCutService, one per service:
 * slotB the service, slotC the overlay dialog, slotD the tinted view.</li>
 * <li>kind 7 ({@code new MultiRoleHolder(context, 7)}): the anti-theft SMS command parser.</li>
 * </ul>
 */
public final class MultiRoleHolder {
    /** Codes of the anti-theft SMS commands, as SmsControlActivity lists them. */
    public static final String[] BURGLAR_CODES = {"Locking", "Cancellation", "Alarm", "Locate", "Destroy"};

    public static MultiRoleHolder blueLightView;

    public final int kind;
    public Context context;

    public ClearItem item;
    public AlertDialog dialog;
    public AbsFileClearActivity activity;

    public Object slotB;
    public Object slotC;
    public Object slotD;

    public MultiRoleHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public MultiRoleHolder(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * The overlay holder of the running blue light service. A new service instance (the previous
     * one was destroyed) gets a fresh dialog and view.
     */
    public static MultiRoleHolder getBlueLightView(Context service) {
        MultiRoleHolder holder = blueLightView;
        if (holder == null || holder.slotB != service) {
            holder = new MultiRoleHolder(20, false);
            holder.slotB = service;
            holder.slotC = new Dialog(service, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            holder.slotD = new View(service);
            blueLightView = holder;
        }
        return holder;
    }

    /**
     * Carries out an anti-theft command received by SMS. A command is "code#password" with one of
     * BURGLAR_CODES (any letter case) and the anti-theft password. While anti-theft is on, a
     * command with the right password is carried out and answered to the sender with "code:OK";
     * a wrong password is answered with "code:NG" and nothing is done. Returns true when the
     * message was such a command, so the SMS broadcast goes no further; any other message
     * returns false.
     */
    public final boolean handleBurglarMessage(String body, String address) {
        Context context = this.context;
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(address)) {
            return false;
        }
        if (!AppUtils.isFeatureOpened(context)) {
            Log.d("BurglarSmsReceiver", "anti-theft is off");
            return false;
        }
        String text = body.trim();
        int sharp = text.indexOf('#');
        if (sharp <= 0) {
            return false;
        }
        String code = null;
        String typed = text.substring(0, sharp).trim();
        for (String known : BURGLAR_CODES) {
            if (known.equalsIgnoreCase(typed)) {
                code = known;
                break;
            }
        }
        if (code == null) {
            return false;
        }
        String password = text.substring(sharp + 1).trim();
        String stored = AppUtils.getBurglarPassword(context);
        if (TextUtils.isEmpty(stored) || !stored.equals(password)) {
            Log.d("BurglarSmsReceiver", "wrong password for " + code);
            DeviceUtils.sendSms(context, address, context.getString(R.string.burglar_command_reply_ng, code), "");
            return true;
        }
        Log.d("BurglarSmsReceiver", "command " + code);
        if (code.equals("Locking")) {
            Intent lockIntent = new Intent(context, BurglarLockScreenActivity.class);
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(lockIntent);
        } else if (code.equals("Cancellation")) {
            AppUtils.setPrefBoolean(context, "burglar_lock_screen", false);
            context.sendBroadcast(new Intent("finishView"));
            Intent stopIntent = new Intent(context, PhoneSafeService.class);
            stopIntent.putExtra("action", "burglar_alarm");
            stopIntent.putExtra("stop", true);
            context.startService(stopIntent);
        } else if (code.equals("Alarm")) {
            Intent lockIntent = new Intent(context, BurglarLockScreenActivity.class);
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(lockIntent);
            Intent alarmIntent = new Intent(context, PhoneSafeService.class);
            alarmIntent.putExtra("action", "burglar_alarm");
            alarmIntent.putExtra("start", true);
            context.startService(alarmIntent);
        } else if (code.equals("Locate")) {
            // The location report is sent back by SMS to the number that asked for it.
            new BooleanHolder(context, address, true, true).execute();
        } else {
            new PhoneClearTask(context).execute(new Void[0]);
        }
        DeviceUtils.sendSms(context, address, context.getString(R.string.burglar_command_reply_ok, code), "");
        return true;
    }
}
