/*
 * Confirms a multi-process kill. When the dialog's positive button is pressed, it saves available
 * memory and asks the activity to kill each selected process. After a short wait it removes the
 * processes that are no longer running from the page's list and redraws that list. It then updates
 * the memory display and shows a toast with how many stopped and how many did not.
 */
package jp.velberia.kmsplus.procesManager;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import unnamed.ItemValues;
import unnamed.ProcessItemList;
import unnamed.ProcessListAdapter;

public final class KillConfirmListener implements android.content.DialogInterface.OnClickListener
{

    public final ProcessManageActivity activity;
    /**
     * Each entry is an ItemValues. Index 4 is read as the Integer pid and index 1 as the String
     * name passed to rootKillOf.
     */
    public final ArrayList selectedProcesses;
    public final ProcessItemList processList;
    public final ProcessListAdapter processAdapter;


    public KillConfirmListener(ProcessManageActivity activity_, ArrayList arraylist, ProcessItemList processitemlist, ProcessListAdapter processlistadapter)
    {
        activity = activity_;
        selectedProcesses = arraylist;
        processList = processitemlist;
        processAdapter = processlistadapter;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // showMemoryInfoOf compares against this snapshot to toast the memory freed. Setting it
        // back to 0 afterwards keeps later memory updates from toasting again.
        activity.temAvailMemory = ProcessManageActivity.availMemoryOf(activity);
        for(int j = 0; j < selectedProcesses.size(); j++)
            ProcessManageActivity.rootKillOf(activity, ((Integer)((ItemValues)selectedProcesses.get(j)).values.get(4)).intValue(), (String)((ItemValues)selectedProcesses.get(j)).values.get(1));

        try {
            // The brief pause gives killed processes time to exit, so the rescan below is less
            // likely to still find them running.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returns how many selected items no longer match a running app; those items are already
        // removed from processList when this returns.
        int stoppedCount = ProcessManageActivity.removeStoppedProcessesOf(activity, selectedProcesses, processList);
        processAdapter.notifyDataSetChanged();

        ProcessManageActivity.showMemoryInfoOf(activity);
        activity.temAvailMemory = 0L;
        // The first value is the stopped count and the second is the rest; for example, 5 selected
        // with 3 gone gives 3 and 2.
        String s = String.format(activity.getString(R.string.strMultiKillResultTag), new Object[] {
            Integer.valueOf(stoppedCount), Integer.valueOf(selectedProcesses.size() - stoppedCount)
        });
        Toast.makeText(activity, new String(s), Toast.LENGTH_SHORT).show();
    }
}
