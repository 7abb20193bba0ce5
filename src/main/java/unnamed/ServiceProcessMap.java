package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Running services grouped by the pid of the process that hosts them.
 */
public final class ServiceProcessMap {
    public final SparseArray<ArrayList<ActivityManager.RunningServiceInfo>> processMap =
            new SparseArray<ArrayList<ActivityManager.RunningServiceInfo>>();

    @SuppressWarnings("deprecation")
    public ServiceProcessMap(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            ArrayList<ActivityManager.RunningServiceInfo> list = processMap.get(service.pid);
            if (list == null) {
                list = new ArrayList<ActivityManager.RunningServiceInfo>();
                processMap.put(service.pid, list);
            }
            list.add(service);
        }
    }
}
