package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import jp.velberia.kmsplus.traffic.TrafficRankListActivity;

/**
 * Reads the per-app traffic ranking (today's and this month's traffic of each app) from the
 * traffic database and hands it to TrafficRankListActivity. Once stopped, the result is dropped.
 */
public final class UpdateListViewTask extends AsyncTask<Void, Void, HashMap> {
    public final Context context;
    public final TrafficRankListActivity activity;
    public volatile boolean stopped;

    public UpdateListViewTask(Context context, TrafficRankListActivity activity) {
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    @Override
    public HashMap doInBackground(Void... params) {
        MultiStateHolder holder = MultiStateHolder.getInstance(context);
        TrafficDatabaseHelper helper = holder.acquireDatabase();
        HashMap result;
        try {
            result = helper.getProcessTraffic();
        } finally {
            holder.releaseDatabase();
        }
        return result;
    }

    @Override
    public void onPostExecute(HashMap result) {
        if (stopped || activity.isFinishing()) {
            return;
        }
        TrafficRankListActivity.refreshRankList(activity, result);
    }
}
