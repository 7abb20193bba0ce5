/*
 * Handles clicks on the select-all checkbox. It copies the box's checked state onto every item of
 * the list on the visible pager page, where 0 is user and 1 is system, and then redraws that page.
 * It also sets that page's checked counter to the list's size or to 0, which checkIfProcessStoped
 * later compares against the remaining list size.
 */
package jp.velberia.kmsplus.procesManager;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.Iterator;

import unnamed.ItemValues;
import unnamed.ProcessItemList;

public final class SelectAllClickListener implements android.view.View.OnClickListener
{

    public final ProcessManageActivity activity;

    public SelectAllClickListener(ProcessManageActivity activity_)
    {
        activity = activity_;
    }

    @Override
    public final void onClick(View view)
    {
        ProcessItemList processItemList =null;
        BaseAdapter adapter = null;
        // Pager index 0 holds the user list and 1 the system list, following the order in
        // getPagerAdapter.
        if(ProcessManageActivity.getViewPager(activity).getCurrentItem() == 0)
        {
            processItemList = ProcessManageActivity.getUserProcessList(activity);
            adapter = ProcessManageActivity.getUserProcessAdapter(activity);
        }
        else
            if(1 == ProcessManageActivity.getViewPager(activity).getCurrentItem())
            {
                processItemList = ProcessManageActivity.getSystemProcessList(activity);
                adapter = ProcessManageActivity.getSystemProcessAdapter(activity);
            }
        ItemValues itemValues;
        // The loop body sits in the for header: each item fetched is then given the box's state at
        // index 3, its checked flag.
        for(Iterator iterator = processItemList.iterator(); iterator.hasNext(); itemValues.values.put(Integer.valueOf(3), Boolean.valueOf(ProcessManageActivity.getSelectAllCheckBox(activity).isChecked())))
            itemValues = (ItemValues)iterator.next();

        adapter.notifyDataSetChanged();

        // The counter is picked by activity.curPage, while the list above is picked by the pager's
        // current item.
        if(activity.curPage == 0) {
            if(ProcessManageActivity.getSelectAllCheckBox(activity).isChecked())
                activity.pageOneCheckCount = processItemList.size();
            else {
                activity.pageOneCheckCount = 0;
            }
        } else {
            if(ProcessManageActivity.getSelectAllCheckBox(activity).isChecked())
                activity.pageTwoCheckCount = processItemList.size();
            else {
                activity.pageTwoCheckCount = 0;
            }
        }
    }
}
