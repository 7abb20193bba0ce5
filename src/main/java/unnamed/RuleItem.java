package unnamed;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velberia.kmsplus.anti.AntiScanSettingActivity;

/**
 * One row of the virus scan settings (RuleAdapter). With a title (first list): id 1 switches the
 * install-time defense ("app_install_defense", on by default), id 2 the scan of all files
 * ("deep_scan", off by default). Without a title (second list, the scheduled scan): id 1 picks the
 * mode from schedule_scan_mode (0 weekly, 1 daily, 2 off), id 2 the weekday (weekly mode only),
 * id 3 the time (not while off). Every change re-arms the scan alarm and redraws the row and its
 * children.
 */
public final class RuleItem implements DialogInterface.OnDismissListener, TimePickerDialog.OnTimeSetListener {
    public final AntiScanSettingActivity activity;
    public final int titleRes;
    public final int id;
    public final ArrayList<RuleItem> children = new ArrayList<>();
    public View view;

    public RuleItem(AntiScanSettingActivity activity, int titleRes, int id) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.id = id;
    }

    public RuleItem(AntiScanSettingActivity activity, int id) {
        this(activity, 0, id);
    }

    public final PhoneSafePrefs prefs() {
        return PhoneSafePrefs.getInstance(this.activity.getBaseContext());
    }

    public final int scanMode() {
        return (int) prefs().getLongPref(2L, "schedule_scan_mode");
    }

    /** Builds the row view once and shows the stored value in it. */
    public final void refresh() {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        if (this.titleRes != 0) {
            if (this.view == null) {
                this.view = inflater.inflate(R.layout.layout_ltext_rimage, null);
                ((TextView) this.view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(this.titleRes);
            }
            boolean on = this.id == 1 ? prefs().getBooleanPref("app_install_defense", true) : prefs().getBooleanPref("deep_scan", false);
            ((ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(on ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
            return;
        }
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.layout_ltext_rtext_rimage, null);
            ((ImageView) this.view.findViewById(R.id.layout_ltext_rtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        }
        TextView title = (TextView) this.view.findViewById(R.id.layout_ltext_rtext_rimage_ltext);
        TextView value = (TextView) this.view.findViewById(R.id.layout_ltext_rtext_rimage_rtext);
        int mode = scanMode();
        switch (this.id) {
            case 1:
                title.setText(R.string.schedule_scan);
                value.setText(this.activity.getResources().getStringArray(R.array.schedule_scan_mode)[mode]);
                break;
            case 2:
                title.setText(R.string.select_schedule_scan_date);
                value.setText(this.activity.getResources().getStringArray(R.array.weekday)[(int) prefs().getLongPref(1L, "schedule_scan_date") - 1]);
                title.setEnabled(mode == 0);
                break;
            default:
                title.setText(R.string.schedule_scan_time);
                value.setText(prefs().formatScheduleScanTime());
                title.setEnabled(mode != 2);
                break;
        }
    }

    public final void onClick() {
        int mode = scanMode();
        if (this.titleRes != 0) {
            if (this.id == 1) {
                prefs().putBooleanPref("app_install_defense", !prefs().getBooleanPref("app_install_defense", true));
            } else {
                prefs().putBooleanPref("deep_scan", !prefs().getBooleanPref("deep_scan", false));
            }
            refresh();
            return;
        }
        switch (this.id) {
            case 1:
                showChoice(this.activity.getResources().getStringArray(R.array.schedule_scan_mode), mode, 0);
                return;
            case 2:
                if (mode != 0) {
                    this.activity.showToast(R.string.please_open_schedule_scan);
                    return;
                }
                showChoice(this.activity.getResources().getStringArray(R.array.weekday), (int) prefs().getLongPref(1L, "schedule_scan_date") - 1, 1);
                return;
            default:
                if (mode == 2) {
                    this.activity.showToast(R.string.please_open_schedule_scan);
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(prefs().getScheduleScanTime());
                new TimePickerDialog(this.activity, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }
    }

    /**
     * The single-choice dialog (NightModeDialog). which 0 saves the mode (ClickDispatcher3 kind
     * 0), which 1 the weekday (ClickDispatcher2's default kind stores selectedIndex + 1).
     */
    private void showChoice(String[] entries, int selected, int which) {
        NightModeDialog dialog = new NightModeDialog(this.activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.layout_select_weekday);
        dialog.activity = this.activity;
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (String entry : entries) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("day", entry);
            data.add(map);
        }
        dialog.adapter = new BlockListAdapter(dialog, this.activity, data, new String[]{"day"}, new int[]{R.id.layout_ltext_rimage_ltext}, 1);
        dialog.selectedIndex = selected;
        ListView listView = (ListView) dialog.findViewById(R.id.weekday_listview);
        listView.setAdapter(dialog.adapter);
        listView.setOnItemClickListener(new ItemClickListener(dialog, 2));
        Button positive = (Button) dialog.findViewById(R.id.positive_button);
        positive.setOnClickListener(which == 0 ? new ClickDispatcher3(dialog, 0) : new ClickDispatcher2(dialog, 29));
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    private void changed() {
        AppScanner.scheduleDailyScan(this.activity.getBaseContext());
        refresh();
        for (RuleItem child : this.children) {
            child.refresh();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        changed();
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        prefs().putLongPref(calendar.getTimeInMillis(), "schedule_scan_time");
        changed();
    }
}
