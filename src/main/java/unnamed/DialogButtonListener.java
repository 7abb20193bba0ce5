package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.BaseAdapter;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;

/**
 * Buttons of three dialogs, told apart by what the listener was built with:
 * <ul>
 * <li>the VPN switch dialog of SafeBrowserSettingActivity: 0 confirms the switch, 1 reverts it;</li>
 * <li>the month check day dialog of the traffic settings (a DialogHolder): 0 stores the day
 * entered, if it is 1 to 31, tells the traffic screens and closes the dialog; 1 only closes it;</li>
 * <li>a one-button AlertDialogBuilder (kind 3): the button closes it.</li>
 * </ul>
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Object target;
    public final AlertDialogBuilder dialog;
    public final int kind;

    public DialogButtonListener(SafeBrowserSettingActivity activity, AlertDialogBuilder dialog, int kind) {
        this.target = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    public DialogButtonListener(DialogHolder holder, int kind) {
        this.target = holder;
        this.dialog = null;
        this.kind = kind;
    }

    public DialogButtonListener(AlertDialogBuilder builder, int kind) {
        this.target = builder;
        this.dialog = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof SafeBrowserSettingActivity) {
            SafeBrowserSettingActivity activity = (SafeBrowserSettingActivity) target;
            if (kind == 0) {
                SafeBrowserSettingActivity.confirmVpnDialog(activity, dialog, view);
            } else {
                SafeBrowserSettingActivity.cancelVpnDialog(activity, dialog, view);
            }
            return;
        }
        if (target instanceof DialogHolder) {
            DialogHolder holder = (DialogHolder) target;
            if (kind == 0) {
                String text = ((EditText) holder.contentView.findViewById(R.id.month_checkday_edit)).getText().toString().trim();
                int day = 0;
                if (!TextUtils.isEmpty(text)) {
                    try {
                        day = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        day = 0;
                    }
                }
                if (day < 1 || day > 31) {
                    return;
                }
                holder.host.getSharedPreferences("traffic_defense", 0).edit().putInt("month_checkday", day).commit();
                holder.host.sendBroadcast(new Intent("jp.velberia.kmsplus.traffic.month_check_day"));
                ListView listView = (ListView) holder.host.findViewById(R.id.listview2);
                if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
            holder.dialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
