/*
 * Builds one row of the blue-light schedule screen, and its int mode picks what the row shows and
 * edits. Mode 1 is the colour mode, mode 3 the start time and mode 4 the finish time; other values
 * produce no text and no action. createView inflates the row once, and dispatchClear fills the
 * title from the stored settings. onBind opens the matching editor, but only while the schedule is
 * enabled; otherwise it shows a toast.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ikingsoftjp.mguard.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleActivity;

public final class BlueLightCutItem extends ViewNode {
    public final BlueLightCutScheduleActivity activity;
    public final int mode;
    public TextView titleView, valueView;

    public BlueLightCutItem(@NonNull BlueLightCutScheduleActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @NonNull
    @Override
    public final View createView() {
        // The view inherited from ViewNode is inflated only on the first call and is reused after
        // that.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.layout_ltext_rtext_rimage, null);
            titleView = view.findViewById(R.id.layout_ltext_rtext_rimage_ltext);
            valueView = view.findViewById(R.id.layout_ltext_rtext_rimage_rtext);
            ImageView imageView = view.findViewById(R.id.layout_ltext_rtext_rimage_rimage);
            imageView.setBackgroundResource(R.drawable.arrow_right);
        }

        // Text and colour are refreshed on every call, so a reused row shows the current settings.
        dispatchClear();
        return view;
    }

    @Override
    public final void onBind() {
        // Editing is blocked while the schedule is disabled; the user gets a toast instead of a
        // dialog.
        if (!BlueLightCutSettings.isScheduleEnabled(this.activity.getBaseContext())) {
            this.activity.showToast(R.string.bluelightcut_open_schedule);
        } else {
            switch (this.mode) {
                case 1:
                    // mode selection dialog
                    NightModeDialog dialog = new NightModeDialog(this.activity, R.style.Theme_dialog);
                    dialog.setContentView(R.layout.layout_select_weekday);
                    dialog.activity = this.activity;
                    DisplayMetrics dm = new DisplayMetrics();
                    this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    // The dialog is sized from the display, 53% of its height and 95% of its
                    // width. On a 1080×2400 display that is 1026×1272.
                    lp.height = (int) (dm.heightPixels * 0.53);
                    lp.width = (int) (dm.widthPixels * 0.95);
                    dialog.getWindow().setAttributes(lp);
                    // Each row map holds the mode label under "day" and an unchecked radio image
                    // under "image". The from/to arrays bind only "day" to the text view.
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    String[] modeData = this.activity.getResources().getStringArray(R.array.bluelightcut_mode);
                    for (String s : modeData) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("day", s);
                        map.put("image", R.drawable.single_choice_unchecked);
                        data.add(map);
                    }
                    dialog.adapter = new BlockListAdapter(dialog, dialog.activity, data,
                            new String[] { "day" }, new int[] { R.id.layout_ltext_rimage_ltext }, 1);
                    ListView lv = dialog.findViewById(R.id.weekday_listview);
                    lv.setAdapter(dialog.adapter);
                    // The item-click and positive-button listeners get the dialog itself, so they
                    // can read and change its selectedIndex and adapter.
                    lv.setOnItemClickListener(new ItemClickListener(dialog, 2));
                    Button positiveButton = dialog.findViewById(R.id.positive_button);
                    positiveButton.setOnClickListener(new ClickDispatcher2(dialog, 7));
                    // The preselected row follows the stored mode string in this order: Night 0,
                    // Day 1, Twilight 2, Tungsten 3, Fluorescent 4, CandleLight 5. A string that
                    // matches none of these keeps 0.
                    dialog.selectedIndex = 0;
                    if (BlueLightCutSettings.getMode(dialog.getContext()).equals("NightTimeMode")) {
                        dialog.selectedIndex = 0;
                    } else if (BlueLightCutSettings.getMode(dialog.getContext()).equals("DayTimeMode")) {
                        dialog.selectedIndex = 1;
                    } else if (BlueLightCutSettings.getMode(dialog.getContext()).equals("TwilightMode")) {
                        dialog.selectedIndex = 2;
                    } else if (BlueLightCutSettings.getMode(dialog.getContext()).equals("TungstenMode")) {
                        dialog.selectedIndex = 3;
                    } else if (BlueLightCutSettings.getMode(dialog.getContext()).equals("FluorescentMode")) {
                        dialog.selectedIndex = 4;
                    } else if (BlueLightCutSettings.getMode(dialog.getContext()).equals("CandleLightMode")) {
                        dialog.selectedIndex = 5;
                    }
                    // This item is handed to the dismiss listener, so closing the dialog can act
                    // on this row.
                    DialogInterface.OnDismissListener listener = new ItemDismissListener(this, 0);
                    dialog.setOnDismissListener(listener);
                    dialog.show();
                    break;
                case 3:
                    // 开始时间
                    long startTime = BlueLightCutSettings.getStartTime(this.activity.getBaseContext());
                    Calendar calendar = Calendar.getInstance();
                    // The stored time is in milliseconds. Calendar splits it into hour and minute
                    // in the default time zone, and the true flag shows a 24-hour picker.
                    calendar.setTime(new Date(startTime));
                    // The listener's second argument, 0 here, is the only thing that tells the
                    // start picker from the finish picker.
                    new TimePickerDialog(this.activity, new TimeSetListener(this, 0), calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE), true).show();
                    break;
                case 4:
                    // 结束时间
                    long finishTime = BlueLightCutSettings.getFinishTime(this.activity.getBaseContext());
                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date(finishTime));
                    // Listener argument 1 marks this picker as the finish-time picker.
                    new TimePickerDialog(this.activity, new TimeSetListener(this, 1), calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE), true).show();
                    break;
            }
        }
    }

    @Override
    public final void dispatchClear() {
        // Nothing happens before createView has bound the views, including the call to the
        // superclass.
        if (titleView == null || valueView == null) {
            return;
        }
        String timeText = "";
        switch (this.mode) {
            case 1:
                // The night label is the default, so a stored mode that matches no known string is
                // shown as night.
                String mode = activity.getString(R.string.bluelightcut_mode_night);
                if (BlueLightCutSettings.getMode(activity.getBaseContext()).equals("NightTimeMode")) {
                    mode = activity.getString(R.string.bluelightcut_mode_night);
                } else if (BlueLightCutSettings.getMode(activity.getBaseContext()).equals("DayTimeMode")) {
                    mode = activity.getString(R.string.bluelightcut_mode_day);
                } else if (BlueLightCutSettings.getMode(activity.getBaseContext()).equals("TwilightMode")) {
                    mode = activity.getString(R.string.bluelightcut_mode_twilight);
                } else if (BlueLightCutSettings.getMode(activity.getBaseContext()).equals("TungstenMode")) {
                    mode = activity.getString(R.string.bluelightcut_mode_tungsten);
                } else if (BlueLightCutSettings.getMode(activity.getBaseContext()).equals("FluorescentMode")) {
                    mode = activity.getString(R.string.bluelightcut_mode_fluorescent);
                } else if (BlueLightCutSettings.getMode(activity.getBaseContext()).equals("CandleLightMode")) {
                    mode = activity.getString(R.string.bluelightcut_mode_candlelight);
                }
                timeText = mode;
                break;
            case 3:
                long startTime = BlueLightCutSettings.getStartTime(activity.getBaseContext());
                // "HH:mm" formats the stored time in 24-hour form in the default time zone; for
                // example, 21:05 stays "21:05".
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                timeText = format.format(new Date(startTime));
                break;
            case 4:
                long finishTime = BlueLightCutSettings.getFinishTime(activity.getBaseContext());
                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                timeText = format2.format(new Date(finishTime));
                break;
            default:
                break;
        }
        // Every mode uses the same colour rule: the second colour while the schedule is disabled
        // and the normal colour when it is enabled. This greys the rows out when they cannot be
        // edited.
        if (1 == this.mode) {
            titleView.setText(timeText);
            if (!BlueLightCutSettings.isScheduleEnabled(this.activity.getBaseContext())) {
                titleView.setTextColor(activity.getBaseContext().getColor(R.color.second));
            } else {
                titleView.setTextColor(activity.getBaseContext().getColor(R.color.normal));
            }
        } else if (3 == this.mode) {
            // Start and finish rows put the localized label before the time, e.g. "<label>:
            // 07:30".
            titleView.setText(activity.getString(R.string.bluelightcut_schedule_start_date) + ": " + timeText);
            if (!BlueLightCutSettings.isScheduleEnabled(this.activity.getBaseContext())) {
                titleView.setTextColor(activity.getBaseContext().getColor(R.color.second));
            } else {
                titleView.setTextColor(activity.getBaseContext().getColor(R.color.normal));
            }
        } else if (4 == this.mode) {
            titleView.setText(activity.getString(R.string.bluelightcut_schedule_finish_date) + ": " + timeText);
            if (!BlueLightCutSettings.isScheduleEnabled(this.activity.getBaseContext())) {
                titleView.setTextColor(activity.getBaseContext().getColor(R.color.second));
            } else {
                titleView.setTextColor(activity.getBaseContext().getColor(R.color.normal));
            }
        }
        // The superclass runs only after this row's own text has been set.
        super.dispatchClear();
    }
}
