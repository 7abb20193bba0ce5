/*
 * Handles clicks on a dialog owned by a PhoneBlockManager, with type choosing the action. Type 0
 * reads a day number from an edit field, stores it under the app_log_show_day preference,
 * refreshes the app log setting item and then closes the dialog. Any other type only closes the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final PhoneBlockManager dialogHolder;

    public DialogClickListener(PhoneBlockManager caller, int n) {
        this.type = n;
        this.dialogHolder = caller;
    }

    @Override
    public final void onClick(View v) {
        final int type = this.type;
        PhoneBlockManager holder = this.dialogHolder;

        switch(type) {
            case 0: {
                // The owner must be a View that contains the month_checkday_edit field.
                EditText editText = (EditText) ((View)dialogHolder.owner).findViewById(R.id.month_checkday_edit);
                String s = CommonUtils.getTrimmedText(editText);
                boolean isEmpty = TextUtils.isEmpty(s);
                int date;
                if (!isEmpty) {
                    try {
                        // Values above 31 are capped. For example, "45" gives 31, text that does
                        // not parse such as "abc" gives 1, and empty text also gives 1.
                        date = Integer.valueOf(s).intValue();
                        if (date > 31) {
                            date = 31;
                        }
                    } catch (NumberFormatException e) {
                        date = 1;
                    }
                } else {
                    date = 1;
                }
                // A parsed 0 is raised to 1, so a day of zero is never stored.
                if (date == 0) {
                    date = 1;
                }
                // dialogHolder.state must be an Activity and store must be an AppLogSettingItem, or
                // these casts throw.
                Activity activity = (Activity) dialogHolder.state;
                Context baseCtx = activity.getBaseContext();
                PhoneSafePrefs instance = PhoneSafePrefs.getInstance(baseCtx);
                // The preference is saved before the item is refreshed, so bindViews reads the new
                // day.
                instance.putLongPref(date, "app_log_show_day");
                AppLogSettingItem item = (AppLogSettingItem) dialogHolder.store;
                MemoryToastHelper.update(item.context.getApplicationContext());
                item.bindViews();
                // holder.holder must be an AlertDialog, or this cast throws.
                AlertDialog d = (AlertDialog) holder.holder;
                d.dismiss();
                break;
            }
            default: {
                AlertDialog d = (AlertDialog) holder.holder;
                d.dismiss();
            }

        }
    }
}
