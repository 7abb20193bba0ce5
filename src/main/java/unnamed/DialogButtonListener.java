package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;

/**
 * Handles the monthly check day dialog. Mode 0 saves the entered day and then dismisses, and any
 * other mode only dismisses.
 * The same listener serves the VPN switch dialog of SafeBrowserSettingActivity (0 confirms the
 * switch, 1 reverts it) and a one-button AlertDialogBuilder, whose button closes it.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final DialogHolder owner;
    public final SafeBrowserSettingActivity activity;
    public final AlertDialogBuilder dialog;

    public DialogButtonListener(DialogHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.activity = null;
        this.dialog = null;
    }

    public DialogButtonListener(SafeBrowserSettingActivity activity, AlertDialogBuilder dialog, int mode) {
        this.mode = mode;
        this.owner = null;
        this.activity = activity;
        this.dialog = dialog;
    }

    public DialogButtonListener(AlertDialogBuilder dialog, int mode) {
        this(null, dialog, mode);
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            if (mode == 0) {
                SafeBrowserSettingActivity.confirmVpnDialog(activity, dialog, v);
            } else {
                SafeBrowserSettingActivity.cancelVpnDialog(activity, dialog, v);
            }
            return;
        }
        if (owner == null) {
            dialog.dismiss();
            return;
        }
        switch (mode) {
            case 0: {
                Activity activity = owner.host;
                EditText editText = owner.contentView.findViewById(R.id.month_checkday_edit);
                String checkdayString = Utils.getTrimmedText(editText);
                // Empty or non-numeric input saves day 1. Numbers above 31 are capped, so "45"
                // saves 31.
                int checkday = 1;
                if (!TextUtils.isEmpty(checkdayString)) {
                    try {
                        int number = Integer.valueOf(checkdayString);
                        if (number > 31) {
                            checkday = 31;
                        } else {
                            checkday = number;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // 0 is not a valid day of the month
                if (checkday == 0) {
                    checkday = 1;
                }
                SharedPreferences sp = activity.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE);
                // apply updates the in-memory preferences at once, so receivers in this process
                // read the new day after the broadcast.
                sp.edit().putInt("month_checkday", checkday).apply();
                activity.sendBroadcast(new Intent("jp.velberia.kmsplus.traffic.month_check_day"));
                ((AlertDialog) owner.dialog).dismiss();
                break;
            }
            default:
                ((AlertDialog)owner.dialog).dismiss();
        }
    }
}
