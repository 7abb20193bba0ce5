package unnamed;

import android.widget.CompoundButton;

import java.util.Map;

/**
 * Row checkboxes of the cleaners. The row's data map sits in the checkbox tag; the new state is
 * written back to its "checked" entry, which the clear step reads. Kind 0 serves the history
 * cleaner, kind 1 the memory cleaner; both rows keep the state the same way.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map row = (Map) buttonView.getTag();
        row.put("checked", isChecked);
    }
}
