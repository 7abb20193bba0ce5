package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package named by the update check to the update file, with a
 * progress dialog whose cancel stops the download (DialogClickHandler 9 sets request.active). A
 * complete download is handed to the tracker's handler (what 4), which starts the installer.
 */
public final class CancellableTask2 extends AsyncTask<Void, Void, Integer> {
    private static final int RESULT_DONE = 0;
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_STOPPED = 6;

    public final ConnectionTracker request;
    public final Activity activity;
    public final UpdateInfo info;
    public AlertDialog progressDialog;

    public CancellableTask2(ConnectionTracker request, Activity activity, UpdateInfo info) {
        this.request = request;
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected final void onPreExecute() {
        request.active = false;
        progressDialog = AppUtils.createProgressDialog(activity, R.string.update_downloading, new DialogClickHandler(this, 9));
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        File target = PhoneSafePrefs.getInstance(request.context).getUpdateApkFile();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return RESULT_FAILED;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(target, false);
            byte[] buffer = new byte[8192];
            int count;
            try {
                while ((count = in.read(buffer)) > 0) {
                    if (request.active || isCancelled()) {
                        out.close();
                        target.delete();
                        return RESULT_STOPPED;
                    }
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            return RESULT_DONE;
        } catch (IOException e) {
            target.delete();
            return RESULT_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected final void onPostExecute(Integer result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result == RESULT_DONE) {
            request.callback.sendEmptyMessage(4);
        } else if (result == RESULT_STOPPED) {
            Toast.makeText(request.context, R.string.manual_stop_update, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(request.context, R.string.update_failed_net_bad, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onCancelled() {
        Toast.makeText(request.context, R.string.manual_stop_update, Toast.LENGTH_SHORT).show();
    }
}
