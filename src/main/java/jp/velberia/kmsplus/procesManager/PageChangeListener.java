/*
 * Keeps the process manager's tab bar, current page and select-all checkbox in step with the
 * pager. When a page is chosen, it highlights that tab, records the page index on the activity,
 * and ticks select-all only when that page's check count equals its list size. Page 0 is compared
 * against the user process list, and any other index against the system process list.
 */
package jp.velberia.kmsplus.procesManager;

import android.widget.CheckBox;

import unnamed.PageChangeCallback;

public final class PageChangeListener implements PageChangeCallback {
   public final ProcessManageActivity activity;

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int curPage) {
      ProcessManageActivity activity = this.activity;
      ProcessManageActivity.getTabBar(activity).setSelect(curPage);
      // curPage is what the check and click listeners read to pick a counter, so it has to change
      // before any row on the new page is toggled.
      activity.curPage = curPage;
      boolean chk;
      if (curPage == 0) {
         ProcessManageActivity pageActivity = activity;
         CheckBox selectAll = ProcessManageActivity.getSelectAllCheckBox(pageActivity);
         if (pageActivity.pageOneCheckCount == ProcessManageActivity.getUserProcessList(pageActivity).size()) {
            chk = true;
         } else {
            chk = false;
         }

         selectAll.setChecked(chk);
      } else {
         ProcessManageActivity pageActivity = this.activity;
         CheckBox selectAll = ProcessManageActivity.getSelectAllCheckBox(pageActivity);
         if (pageActivity.pageTwoCheckCount == ProcessManageActivity.getSystemProcessList(pageActivity).size()) {
            chk = true;
         } else {
            chk = false;
         }

         selectAll.setChecked(chk);
      }
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   public PageChangeListener(ProcessManageActivity activity) {
      this.activity = activity;
   }
}
