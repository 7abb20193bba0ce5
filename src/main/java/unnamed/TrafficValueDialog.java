package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.traffic.TrafficSettingActivity;

/**
 * The dialog that edits a traffic amount of the traffic settings: mode 0 the base traffic, 1 the
 * monthly limit. The amount is stored in MB and shown in the unit it was entered in (2 shows it
 * in GB). OK hands the new amount and unit to listener (see TrafficLimitClickListener).
 */
public final class TrafficValueDialog {
    public final TrafficSettingItem item;
    public final View view;
    public final IndexedValueListener listener;
    public final AlertDialog dialog;

    public TrafficValueDialog(TrafficSettingItem item, TrafficSettingActivity activity, long value, int unit,
                              IndexedValueListener listener, int mode) {
        this.item = item;
        this.listener = listener;
        this.view = activity.getLayoutInflater().inflate(R.layout.layout_edit_traffic_dialog, null);
        ((TextView) view.findViewById(R.id.traffic_dialog_title)).setText(mode == 0 ? R.string.base_traffic_set : R.string.traffic_defense_month_traffic);
        EditText editText = (EditText) view.findViewById(R.id.month_traffic_edit);
        editText.setText(String.valueOf(unit == 2 ? value / 1024 : value));
        editText.setSelection(editText.getText().length());
        ((RadioGroup) view.findViewById(R.id.unit_radioGroup)).check(unit == 2 ? R.id.unit_GB : R.id.unit_MB);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        this.dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        ((Button) view.findViewById(R.id.positive_button)).setOnClickListener(new TrafficLimitClickListener(this, 0));
        ((Button) view.findViewById(R.id.nagetive_button)).setOnClickListener(new TrafficLimitClickListener(this, 1));
    }
}
