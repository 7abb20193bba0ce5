/*
 * Click handler for ProcessManageActivity. Kind 0 refreshes both the user and system process lists
 * with their adapters; any other kind opens the detail screen for the tapped row. Shared list and
 * flag state is reached through the activity's static accessors.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.procesManager.ProcessManageActivity;

public final class ProcessManageClickListener implements View.OnClickListener {
    public final int kind;
    public final ProcessManageActivity activity;

    public ProcessManageClickListener(ProcessManageActivity processManageActivity, int i) {
        this.kind = i;
        this.activity = processManageActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ProcessManageActivity processManageActivity = this.activity;
        switch (i) {
            case 0:
                ProcessItemList primaryList = ProcessManageActivity.getUserProcessList(processManageActivity);
                ProcessItemList secondaryList = ProcessManageActivity.getSystemProcessList(processManageActivity);
                ProcessManageActivity.startRefreshOf(ProcessManageActivity.getUserProcessAdapter(processManageActivity), ProcessManageActivity.getSystemProcessAdapter(processManageActivity), primaryList, secondaryList, processManageActivity);
                return;
            default:
                // A pending cancel flag swallows exactly this one click and is then cleared.
                if (ProcessManageActivity.isCancelClickOf(processManageActivity)) {
                    ProcessManageActivity.resetCancelClickOf(processManageActivity);
                    return;
                }
                // The row's tag must be an ItemValues whose slot 1 holds the string for the
                // details intent and whose slot 5 holds a Boolean.
                ItemValues item = (ItemValues) view.getTag();
                String str = (String) item.values.get(1);
                // The check list is reduced to just this item before launching.
                ProcessManageActivity.getProcessListForCheck(processManageActivity).clear();
                ProcessManageActivity.getProcessListForCheck(processManageActivity).add(item);
                Boolean bool = (Boolean) item.values.get(5);
                // The request code is 1 when slot 5 is true, else 0.
                processManageActivity.startActivityForResult(AppUtils.createAppDetailsIntent(str), bool.booleanValue() ? 1 : 0);
                return;
        }
    }
}
