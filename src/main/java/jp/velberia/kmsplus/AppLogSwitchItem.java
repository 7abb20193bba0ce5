/*
 * Shows and toggles one settings row that switches the app log preference on or off. bindViews
 * draws the switch icon from the stored flag. onAttach flips that flag, saves it, turns
 * MemoryToastHelper on or off to match, and then calls onDetach on every item of the owning
 * activity's adapter.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import unnamed.ItemView;
import unnamed.MemoryToastHelper;
import unnamed.PhoneSafePrefs;

public final class AppLogSwitchItem extends ItemView {
    public final AppLogSetActivity activity;

    public AppLogSwitchItem(AppLogSetActivity activity, Context context) {
        super(context, R.string.app_log_switch, 0);
        this.activity = activity;
    }
    
    @Override
    public final void onAttach() {

        AppLogSetActivity activity = this.activity;
        // Reads the stored state and inverts it, so each call toggles it: a stored false becomes
        // true, which selects the on icon, saves true under app_log_open and enables the helper.
        boolean isOpen = PhoneSafePrefs.getInstance(activity.getBaseContext()).isAppLogOpen();
        isOpen = !isOpen;

        iconView.setBackgroundResource(isOpen ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
        PhoneSafePrefs.getInstance(activity.getBaseContext()).putBooleanPref(
              "app_log_open", isOpen);

        if (isOpen) {
            MemoryToastHelper.enable(activity.getApplicationContext());
        } else {
            MemoryToastHelper.disable(activity.getApplicationContext());
        }
        for (int x = 0; x < (activity.adapter.items.size()); x++) {
            ItemView item = (ItemView) activity.adapter.items.get(x);

            item.onDetach();
        }
    }

    @Override
    public final void bindViews() {
        boolean isOpen = PhoneSafePrefs.getInstance(activity.getBaseContext()).isAppLogOpen();

        iconView.setBackgroundResource(isOpen ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
        iconView.setVisibility(View.VISIBLE);
    }
}
