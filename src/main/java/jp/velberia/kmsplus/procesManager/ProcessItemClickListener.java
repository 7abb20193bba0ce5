/*
 * Handles a click on a process row by reading the checkbox it was built with. It saves that
 * checkbox's current state in the tagged ItemValues at key 3, moves the current page's check
 * counter by one, and sets select-all from whether the counter equals that page's list size. Its
 * steps match the checked-change listener's, except that it reaches the activity through the
 * adapter's activity field.
 */
package jp.velberia.kmsplus.procesManager;

import android.view.View;
import android.widget.CheckBox;

import unnamed.ItemValues;
import unnamed.ProcessListAdapter;

public final class ProcessItemClickListener implements View.OnClickListener {
   public final ProcessListAdapter holder;
   public final CheckBox checkBox;

   @Override
   public final void onClick(View v) {
      ItemValues iv = (ItemValues)this.checkBox.getTag();
      iv.values.put(3, this.checkBox.isChecked());
      ProcessManageActivity activity = this.holder.activity;
      // Page 0 uses the user counter and user list; every other page uses the system counter and
      // system list.
      if (activity.curPage == 0) {
         if (this.checkBox.isChecked()) {
            ++activity.pageOneCheckCount;
         } else {
            --activity.pageOneCheckCount;
         }

         ProcessManageActivity pageActivity = activity;
         CheckBox selectAll = ProcessManageActivity.getSelectAllCheckBox(pageActivity);
         boolean allChecked;
         if (pageActivity.pageOneCheckCount == ProcessManageActivity.getUserProcessList(pageActivity).size()) {
            allChecked = true;
         } else {
            allChecked = false;
         }

         selectAll.setChecked(allChecked);
      } else {
         if (this.checkBox.isChecked()) {
            ++activity.pageTwoCheckCount;
         } else {
            --activity.pageTwoCheckCount;
         }

         ProcessManageActivity pageActivity = activity;
         CheckBox selectAll = ProcessManageActivity.getSelectAllCheckBox(pageActivity);
         boolean allChecked;
         if (pageActivity.pageTwoCheckCount == ProcessManageActivity.getSystemProcessList(pageActivity).size()) {
            allChecked = true;
         } else {
            allChecked = false;
         }

         selectAll.setChecked(allChecked);
      }

   }

   public ProcessItemClickListener(ProcessListAdapter holder, CheckBox checkBox) {
      this.holder = holder;
      this.checkBox = checkBox;
   }
}
