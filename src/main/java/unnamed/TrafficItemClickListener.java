package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import jp.velberia.kmsplus.traffic.TrafficRankListActivity;

/**
 * Item clicks of TrafficRankListActivity. Kind 0, a row of the ranking: opens the system details
 * of that app (rows without a package name do nothing). Kind 1, a row of the period menu: shows
 * the ranking for the period in the row's "flag" (1 today, 2 this month), closes the menu and
 * reloads the ranking.
 */
public final class TrafficItemClickListener implements AdapterView.OnItemClickListener {
    public final TrafficRankListActivity activity;
    public final int kind;

    public TrafficItemClickListener(TrafficRankListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap item = (HashMap) parent.getItemAtPosition(position);
        switch (kind) {
            case 0: {
                String packageName = (String) item.get("packageName");
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
                activity.startActivity(intent);
                return;
            }
            default: {
                TrafficRankListActivity.setShowConent(activity, (Integer) item.get("flag"));
                TrafficRankListActivity.getPopMenu(activity).dismiss();
                UpdateListViewTask running = TrafficRankListActivity.getUpdateListViewTask(activity);
                if (running != null) {
                    running.stopped = true;
                }
                UpdateListViewTask task = new UpdateListViewTask(activity, activity);
                TrafficRankListActivity.setUpdateListViewTask(activity, task);
                task.execute();
                return;
            }
        }
    }
}
