package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

/**
 * Handles the monthly check day dialog. Mode 0 saves the entered day and then dismisses, and any
 * other mode only dismisses.
 */
public final class MonthCheckDayClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogHolder owner;

    public MonthCheckDayClickListener(DialogHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Activity activity = (Activity)owner.activity;
                EditText editText = ((View) owner.view).findViewById(R.id.month_checkday_edit);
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
                SharedPreferences sp = activity.getSharedPreferences("traffic_defense", 0);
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
