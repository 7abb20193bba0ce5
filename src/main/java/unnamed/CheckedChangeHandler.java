package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashMap;

/**
 * Check box of an APK row (BlockListAdapter type 2): stores the new state in the row map (its
 * tag) under "checked" and keeps the page's select-all box in step, checked only while every row
 * is checked.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final BlockListAdapter adapter;
    public final CheckBox checkBox;

    public CheckedChangeHandler(BlockListAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HashMap item = (HashMap) this.checkBox.getTag();
        item.put("checked", Boolean.valueOf(isChecked));
        PackageListPresenter presenter = (PackageListPresenter) this.adapter.wrapOwner;
        presenter.selectAllBox.setChecked(this.adapter.allChecked());
    }
}
