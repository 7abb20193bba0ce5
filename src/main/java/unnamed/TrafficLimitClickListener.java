/*
 * Click handler for TrafficValueDialog. Mode 0 reads the entered amount and unit, converts them to
 * a limit, and reports it to the dialog's listener before dismissing; any other mode only
 * dismisses.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ikingsoftjp.mguard.R;

public final class TrafficLimitClickListener implements View.OnClickListener {
    public final int mode;
    public final TrafficValueDialog holder;

    public TrafficLimitClickListener(TrafficValueDialog basePage, int i) {
        this.mode = i;
        this.holder = basePage;
    }

    @Override
    public final void onClick(View v) {
        int unitValueId;
        long trafficLimit;
        int i = this.mode;
        TrafficValueDialog basePage = this.holder;
        switch (i) {
            case 0:
                View view = basePage.view;
                String trimmedText = Utils.getTrimmedText((EditText) view.findViewById(R.id.month_traffic_edit));
                // Empty or non-numeric input, such as "abc", leaves the amount at 0.
                long amount = 0;
                if (!TextUtils.isEmpty(trimmedText)) {
                    try {
                        amount = Long.valueOf(trimmedText);
                    } catch (NumberFormatException unused) {
                    }
                }
                RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.unit_radioGroup);
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // Any selection other than the GB button, including no selection, counts as unit
                // 1.
                if (checkedId == R.id.unit_GB) {
                    unitValueId = 2;
                } else {
                    unitValueId = 1;
                }
                if (unitValueId == 2) {
                    // GB amounts are multiplied by 1024, so 5 GB gives 5120. The multiplication is
                    // unchecked, so amounts above Long.MAX_VALUE / 1024 wrap.
                    trafficLimit = amount * 1024L;
                } else {
                    trafficLimit = amount;
                }
                IndexedValueListener indexedValueListener = basePage.listener;
                // The listener is optional; without one the dialog still closes.
                if (indexedValueListener != null) {
                    indexedValueListener.onValueChanged(unitValueId, trafficLimit);
                }
                basePage.dialog.dismiss();
                break;
            default:
                basePage.dialog.dismiss();
                break;
        }
    }
}
