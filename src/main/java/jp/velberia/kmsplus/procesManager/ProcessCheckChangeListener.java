/*
 * Reacts to a process row's checkbox being toggled. It writes the new state into the row's
 * ItemValues at key 3, moves the check counter of the page named by the activity's curPage up or
 * down by one, and then sets select-all from that counter. Select-all is right only while the
 * counter matches how many rows on that page are really checked.
 */
package jp.velberia.kmsplus.procesManager;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import unnamed.ItemValues;

public final class ProcessCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final ProcessManageActivity activity;

   @Override
   public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
      CheckBox checkBox = (CheckBox)view;
      // The checkbox's tag must be an ItemValues, or the cast throws.
      ItemValues iv = (ItemValues)view.getTag();
      iv.values.put(3, checkBox.isChecked());
      ProcessManageActivity activity = this.activity;
      if (activity.curPage == 0) {
         if (checkBox.isChecked()) {
            ++activity.pageOneCheckCount;
         } else {
            --activity.pageOneCheckCount;
         }

         ProcessManageActivity pageActivity = activity;
         CheckBox selectAll = ProcessManageActivity.getSelectAllCheckBox(pageActivity);
         boolean allChecked;
         // Example: with 3 user processes, a count that reaches 3 ticks select-all, and one
         // uncheck drops it to 2 and clears it.
         if (pageActivity.pageOneCheckCount == ProcessManageActivity.getUserProcessList(pageActivity).size()) {
            allChecked = true;
         } else {
            allChecked = false;
         }

         selectAll.setChecked(allChecked);
      } else {
         if (checkBox.isChecked()) {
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

   public ProcessCheckChangeListener(ProcessManageActivity activity) {
      this.activity = activity;
   }
}
