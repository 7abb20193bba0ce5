// Stand-in for the vendor's notice server (notice.vendor.example), which cannot be had: it holds the notices posted to it and answers the push poll with the latest one and the notice list with all.
package example.vendor.notice;

import example.HttpsStandIn;

import java.io.IOException;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves https://notice.vendor.example through example.HttpsStandIn. Answers the push poll
 * (/kms/push.php) with the latest notice as the JSON that PushNotificationUtil.showPushNotification
 * reads, meant for every version and OEM and dated the day it was posted; with no notice, 204.
 * Answers the notice list (/kms/notice.php) with every notice posted, in the "notice_list" form
 * that NewMainActivity.fetchNotices reads.
 */
public final class NoticeServer implements AutoCloseable {
    private volatile String latest;
    private final JSONArray listed = new JSONArray();
    private final HttpsStandIn https;

    public NoticeServer() throws Exception {
        https = new HttpsStandIn("notice.vendor.example");
        https.server.createContext("/kms/push.php", exchange -> {
            String notice = latest;
            if (notice == null) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            HttpsStandIn.send(exchange, notice);
        });
        https.server.createContext("/kms/notice.php", exchange -> {
            synchronized (listed) {
                HttpsStandIn.send(exchange, "{\"notice_list\":" + listed + "}");
            }
        });
    }

    /** Posts a notice of the given type (as the app's notices use it) that opens destination. */
    public void post(int type, String title, String content, String destination) throws JSONException {
        latest = new JSONObject().put("type", type).put("title", title).put("content", content)
                .put("destination", destination).put("version", "*").put("oemid", "*")
                .put("date", LocalDate.now().toString()).toString();
        synchronized (listed) {
            listed.put(new JSONObject().put("message_id", listed.length() + 1)
                    .put("ctime", System.currentTimeMillis() / 1000).put("message", content).put("link", destination));
        }
    }

    @Override
    public void close() throws IOException {
        https.close();
    }
}
