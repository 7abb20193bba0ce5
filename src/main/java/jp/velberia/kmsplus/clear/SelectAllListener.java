/*
 * Handles the file-clear screen's select-all checkbox. Checking it marks every item in the
 * activity's adapter and sets the selected count to the adapter's total. Unchecking it clears the
 * marks and zeroes the count only when every item in the six file-type groups is still checked.
 */
package jp.velberia.kmsplus.clear;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.ArrayList;

import unnamed.BigFileExpandableAdapter;
import unnamed.ClearItem;

public final class SelectAllListener
    implements CompoundButton.OnCheckedChangeListener
{

    /**
     * Activity whose adapter is read on each change and whose select count is updated through the
     * static setter.
     */
    public final AbsFileClearActivity activity;

    public SelectAllListener(AbsFileClearActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        Log.d("AbsFileClearActivity", "check status: " + flag);
        BigFileExpandableAdapter adapter = activity.adapter;
        if (flag)
        {
            adapter.setAllChecked(flag);
            // The count comes from the adapter's getTotalCount, so it matches the number of items
            // just checked.
            AbsFileClearActivity.setSelectCount(activity, activity.adapter.getTotalCount());
            return;
        }
        // Only clear the selection when every item is still checked,
        // i.e. the "select all" box itself was unchecked.
        ArrayList[] groups = new ArrayList[] {
            adapter.apkList,
            adapter.audioList,
            adapter.videoList,
            adapter.textList,
            adapter.picList,
            adapter.otherList
        };
        boolean allChecked = true;
        // The labeled break ends both loops at the first unchecked item. If any one item is
        // unchecked, no selections change. Empty groups add nothing, so with all six empty the
        // selection is still cleared and the count zeroed.
        outer:
        for (ArrayList group : groups)
        {
            int size = group.size();
            for (int index = 0; index < size; index++)
            {
                if (!((ClearItem) group.get(index)).checked)
                {
                    allChecked = false;
                    break outer;
                }
            }
        }
        if (allChecked)
        {
            activity.adapter.setAllChecked(flag);
            AbsFileClearActivity.setSelectCount(activity, 0);
        }
    }

}
