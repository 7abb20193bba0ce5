package unnamed;

import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.velberia.kmsplus.auth.SerialInputActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseChartActivity;

/**
 * One Runnable for several posted jobs, chosen by kind; owner and payload have that job's types.
 * 0: push poll (no push service): fetches the latest push message from the notice server and hands
 * the text to the handler (message what 0, obj the text), which shows it as a pushed message when it
 * is meant for this build;
 * 7: serial check of SerialInputActivity (payload: the code); 8: clipboard serial of the start
 * description (payload: the clipboard text); 9: draws the traffic chart (payload: chart data);
 * 10: loads the chart data (payload: the traffic manager).
 */
public final class PollTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PollTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                String message = fetch("https://notice.vendor.example/kms/push.php?platform=android");
                if (message != null) {
                    Handler handler = (Handler) payload;
                    handler.sendMessage(handler.obtainMessage(0, message));
                }
                return;
            case 7:
                SerialInputActivity.dispatchAuthCheck((SerialInputActivity) owner, (String) payload);
                return;
            case 8:
                StartDescriptionActivity.callVerifyClipboard((StartDescriptionActivity) owner, (String) payload);
                return;
            case 9:
                TrafficDefenseChartActivity.callRenderChart((TrafficDefenseChartActivity) owner, (SparseArray) payload);
                return;
            default:
                TrafficDefenseChartActivity.callPostChartData((TrafficDefenseChartActivity) owner, (TrafficDefenseManager) payload);
        }
    }

    /** The response body of a GET, or null when the request fails or the status is not 200. */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.d("PollTask", "poll failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
