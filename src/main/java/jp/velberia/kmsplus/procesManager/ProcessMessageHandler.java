/*
 * Applies process-scan results to two lists and their adapters, one for system and one for user
 * processes, on the thread of the Looper it was created on. Message 0 delivers a single scanned
 * item. Message 1 sorts both lists and shows memory info. Message 2 fills in CPU usage text and
 * resets the activity's refreshing state. The lists are the same objects the adapters display, so
 * each change is followed by notifyDataSetChanged on the matching adapter.
 */
package jp.velberia.kmsplus.procesManager;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.Collections;
import java.util.HashMap;

import unnamed.RankComparator;
import unnamed.ItemValues;
import unnamed.ProcessListAdapter;
import unnamed.ProcessItemList;

public final class ProcessMessageHandler extends Handler {
   public final ProcessItemList systemProcesses;
   public final ProcessListAdapter systemAdapter;
   public final ProcessItemList userProcesses;
   public final ProcessListAdapter userAdapter;
   public final ProcessManageActivity activity;

   @Override
   public final void handleMessage(Message msg) {
      int what = msg.what;
      BaseAdapter systemAdapter = this.systemAdapter;
      BaseAdapter userAdapter = this.userAdapter;
      ProcessItemList systemProcesses = this.systemProcesses;
      ProcessItemList userProcesses = this.userProcesses;
      ProcessManageActivity activity = this.activity;
      switch(what) {
      case 0:
         // appCount rises for every item received, whichever list it joins.
         ++activity.appCount;
         ItemValues itemValues = (ItemValues)msg.obj;
         // Key 5 is a Boolean that picks the list. Items are inserted at index 0, so the newest
         // item shows first until message 1 sorts the lists; the scanning text is then built from
         // the value at key 2, and the memory text is blanked.
         if ((Boolean)itemValues.values.get(5)) {
            systemProcesses.add(0, itemValues);
            systemAdapter.notifyDataSetChanged();
         } else {
            userProcesses.add(0, itemValues);
            userAdapter.notifyDataSetChanged();
         }

         ((TextView)activity.findViewById(R.id.idProcessCount)).setText(
               String.format(
                  activity.getString(R.string.processManageScanning), (String)itemValues.values.get(2)
               )
            );
         ((TextView)activity.findViewById(R.id.idProcessMemory)).setText("");
         break;
      case 1:
         // Each list is sorted with its own RankComparator before its adapter is told, so the
         // views show the final order.
         Collections.sort(userProcesses, new RankComparator(22));
         userAdapter.notifyDataSetChanged();
         Collections.sort(systemProcesses, new RankComparator(23));
         systemAdapter.notifyDataSetChanged();
         ProcessManageActivity.showMemoryInfoOf(activity);
         break;
      case 2:
         HashMap cpuMap = (HashMap)msg.obj;
         int size = userProcesses.size();

         int proc;
         ItemValues iv;
         String cpuUsage;
         for(proc = 0; proc < size; ++proc) {
            iv = userProcesses.get(proc);
            // The value at key 10 is used as the lookup key into cpuMap and is then overwritten
            // with the formatted usage text; an item with no entry in the map shows 0%.
            cpuUsage = (String)cpuMap.get(iv.values.get(10));
            iv.values.put(10, String.format(activity.getString(R.string.processManageCpuUsage), cpuUsage != null ? cpuUsage : "0%"));
         }

         size = systemProcesses.size();

         for(proc = 0; proc < size; ++proc) {
            iv = systemProcesses.get(proc);
            cpuUsage = (String)cpuMap.get(iv.values.get(10));
            iv.values.put(10, String.format(activity.getString(R.string.processManageCpuUsage), cpuUsage != null ? cpuUsage : "0%"));
         }

         userAdapter.notifyDataSetChanged();
         systemAdapter.notifyDataSetChanged();
         ProcessManageActivity.resetRefreshingOf(activity);
      }

   }

   public ProcessMessageHandler(ProcessListAdapter systemAdapter, ProcessListAdapter userAdapter, ProcessItemList systemProcesses, ProcessItemList userProcesses, ProcessManageActivity activity) {
      super();
      this.activity = activity;
      this.systemProcesses = systemProcesses;
      this.systemAdapter = systemAdapter;
      this.userProcesses = userProcesses;
      this.userAdapter = userAdapter;
   }
}
