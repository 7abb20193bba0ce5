package unnamed;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import java.util.Calendar;

import jp.velberia.kmsplus.AppLogSetActivity;

/**
 * App-report settings row. Type 1 is the report interval in days (1 to 31), type 2 the time of
 * day; a change is stored and re-arms the report alarm. While the report is off, the title is
 * greyed and a tap does nothing.
 */
public final class AppLogSettingItem extends ItemView {
    public final AppLogSetActivity activity;
    public final int type;

    public AppLogSettingItem(AppLogSetActivity activity, Context context, int type) {
        super(context, type == 1 ? R.string.app_log_day_set : R.string.app_log_time_set, 0);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void bindViews() {
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(activity.getBaseContext());
        subtitleView.setText(type == 1 ? String.format(activity.getString(R.string.app_log_day_value), prefs.getAppLogShowDay())
                : prefs.formatAppLogShowTime());
        subtitleView.setVisibility(View.VISIBLE);
        onDetach();
    }

    @Override
    public final void onDetach() {
        boolean open = PhoneSafePrefs.getInstance(activity.getBaseContext()).isAppLogOpen();
        titleView.setTextColor(context.getColor(open ? R.color.normal : R.color.second));
    }

    @Override
    public final void onAttach() {
        final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(activity.getBaseContext());
        if (!prefs.isAppLogOpen()) {
            return;
        }
        if (type == 1) {
            ((Dialog) new PhoneBlockManager(this, activity).holder).show();
        } else {
            Calendar shown = Calendar.getInstance();
            shown.setTimeInMillis(prefs.getAppLogShowTime());
            new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.set(0, 0, 0, hourOfDay, minute);
                prefs.putLongPref(calendar.getTime().getTime(), "app_log_show_time");
                MemoryToastHelper.update(activity.getApplicationContext());
                bindViews();
            }, shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE), false).show();
        }
    }
}
