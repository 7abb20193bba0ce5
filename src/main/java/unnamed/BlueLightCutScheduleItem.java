/*
 * A list row that shows and toggles whether the blue-light-cut schedule is enabled. createView
 * inflates the row once but repaints the switch from BlueLightCutSettings on every call. onBind
 * inverts the stored flag in the bluelightcut_info preferences, refreshes the activity's adapter,
 * then either schedules the alarm or cancels it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleReceiver;

public final class BlueLightCutScheduleItem extends ViewNode {
    public ImageView switchView;
    public final BlueLightCutScheduleActivity activity;
    public final String title;

    public BlueLightCutScheduleItem(BlueLightCutScheduleActivity activity) {
        this.activity = activity;
        this.title = activity.getString(R.string.bluelightcut_custom_schedule);
    }

    @Override // unnamed.ViewNode
    public View createView() {
        // Only inflation and the switchView lookup are cached. The image below is refreshed on
        // every call.
        if (this.view == null) {
            this.view = this.activity.getLayoutInflater().inflate(R.layout.layout_ltext_rimage, (ViewGroup) null);
            ((TextView) this.view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(this.title);
            this.switchView = (ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage);
        }

        this.switchView.setBackgroundResource(BlueLightCutSettings.isScheduleEnabled(this.activity.getBaseContext()) ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);

        return this.view;
    }

    @Override // unnamed.ViewNode
    public void onBind() {
        BlueLightCutScheduleActivity activity = this.activity;
        // The old value is read before anything is written, and every later step branches on it.
        // False means the schedule is being turned on.
        boolean isScheduled = BlueLightCutSettings.isScheduleEnabled(activity.getBaseContext());
        SharedPreferences.Editor editor = activity.getBaseContext().getSharedPreferences("bluelightcut_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("bluelightcut_schedule", !isScheduled);
        editor.commit();
        // The adapter is notified only after commit has written the inverted value.
        BlueLightCutScheduleActivity.getAdapter(activity).notifyDataSetChanged();

        if(!isScheduled){
            AppUtils.scheduleBlueLightCut(activity.getBaseContext());
        }else{
            Context context = activity.getBaseContext();
            // The alarm to cancel is identified by an intent for BlueLightCutScheduleReceiver
            // together with the schedule action string.
            DeviceUtils.cancelAlarm(context, new Intent(context, BlueLightCutScheduleReceiver.class), "jp.velberia.kmsplus.bluelightcut.schedule");
        }
        // switchView is assigned in createView, so onBind depends on the view having been created
        // first.
        this.switchView.setBackgroundResource(!isScheduled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
    }
}
