/*
 * Settings row on the app-log screen that shows the detected danger count and colors its title by
 * whether app logging is on. bindViews fills in and shows the subtitle, then calls onDetach, which
 * sets the title color from the current PhoneSafePrefs value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.AppLogSetActivity;

public final class DetectTimesCounter extends ItemView {

    public final AppLogSetActivity activity;
    public final Context context;

    public DetectTimesCounter(AppLogSetActivity activity, Context context) {
        super(context, R.string.app_log_detect_times, 0);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void bindViews() {
        TextView subtitle = this.subtitleView;
        AppLogSetActivity owner = this.activity;
        // The format string receives the count boxed as a Long; for example, a count of 3 fills
        // the format's placeholder.
        subtitle.setText(String.format(owner.getString(R.string.app_log_detect_times_lite), Long.valueOf(MemoryToastHelper.getDangerCount(owner))));
        this.subtitleView.setVisibility(View.VISIBLE);
        // In this class onDetach only recolors the title, so calling it here brings the color up
        // to date with the preference on every bind.
        this.onDetach();
    }

    @Override
    public final void onDetach() {
        // Reads the preference through the activity's base context: the normal color when logging
        // is open, the second color otherwise.
        if (PhoneSafePrefs.getInstance(this.activity.getBaseContext()).isAppLogOpen()) {
            this.titleView.setTextColor(this.context.getColor(R.color.normal));
        } else {
            this.titleView.setTextColor(this.context.getColor(R.color.second));
        }

    }
}
