/*
 * Binder callback for package size queries. Each result is logged, and a successful result for the
 * package named in holder.target replaces holder.target and wakes every thread waiting on holder.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

public final class PackageStatsReceiver extends IPackageStatsObserver.Stub {
    public final ServerApi holder;

    public PackageStatsReceiver(ServerApi holder) {
        this.holder = holder;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        Log.d("PackageinfoGetter", String.format("%s, %d, %d, %d", pStats.packageName, Long.valueOf(pStats.cacheSize), Long.valueOf(pStats.codeSize), Long.valueOf(pStats.dataSize)));
        // holder.target must already be a PackageStats naming the requested package, because its
        // packageName is compared. Results for other packages, or failed ones, wake nobody.
        if (((PackageStats) this.holder.target).packageName.equals(pStats.packageName) && succeeded) {
            ServerApi serverApi = this.holder;
            serverApi.target = pStats;
            synchronized (serverApi) {
                serverApi.notifyAll();
            }
        }
    }
}
