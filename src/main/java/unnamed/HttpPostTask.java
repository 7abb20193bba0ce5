/*
 * Runnable that sends a form-encoded HTTP POST and reports the outcome to a Handler. run() may
 * first call BurglarApi.fetchDeviceId, then builds a key=value body joined by & from the map,
 * posts it with a 5-second connect timeout and reads the whole response into one string. A 200
 * response is delivered as a message carrying the caller's what code, with the body text as obj.
 * Any other status, or an exception inside the request, sends a message with what -1 and no obj.
 * The switch has only a default branch, so every instance takes the form-post path.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * POSTs the map as form fields and reports the outcome through a Handler message (mode 1). The
 * datatransport Uploader branch (mode 0) is kept in HttpPostTaskInternals.
 */
public final class HttpPostTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object url;
    public final Object handler;
    /**
     * Message code used for a successful response; failures send -1 instead.
     */
    public final int what;

    @Override
    public final void run() {
        int mode = this.mode;
        int what = this.what;
        Object handler = this.handler;
        Object url = this.url;
        Object owner = this.owner;
        switch (mode) {
            default:
                HashMap hashMap = (HashMap) owner;
                String str = (String) url;
                Handler messageHandler = (Handler) handler;
                // A device_id key whose value is empty triggers the fetch before the body is
                // built; a map without that key skips it.
                if (hashMap.containsKey("device_id") && TextUtils.isEmpty((String) hashMap.get("device_id"))) {
                    BurglarApi.fetchDeviceId(AppContext.getInstance(), true);
                }
                StringBuilder sb = new StringBuilder();
                // The body stays empty when the URL string or the map is empty. Example: {a=1, b=x
                // y} gives a=1&b=x+y, in HashMap iteration order, so field order is not fixed.
                if (!str.equals("") & !hashMap.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>)hashMap.entrySet()) {
                        sb.append(((String) entry.getKey()) + "=");
                        try {
                            if (entry.getValue() != null) {
                                sb.append(URLEncoder.encode((String) entry.getValue(), "utf-8"));
                            } else {
                                // A null value becomes an empty field such as key= and the key is
                                // logged.
                                Log.d("Utils", "key=" + ((String) entry.getKey()));
                                sb.append(URLEncoder.encode("", "utf-8"));
                            }
                        } catch (Exception e) {
                            // An encoding failure leaves the key= prefix with no value, and the
                            // loop continues with the next entry.
                            e.printStackTrace();
                        }
                        sb.append("&");
                    }
                    // Removes the trailing & after the last field; the map is non-empty inside
                    // this branch, so sb holds at least one character.
                    sb.deleteCharAt(sb.length() - 1);
                }
                Log.d("Utils", "sent message: " + sb.toString());
                byte[] bytes = sb.toString().getBytes();
                HttpURLConnection httpURLConnection = null;
                try {
                    URL requestUrl = new URL(str);
                    httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    // Only the connect phase is limited to 5000 ms; no read timeout is set here.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // try-with-resources closes the request stream before the status code is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream()) {
                        outputStream.write(bytes);
                        outputStream.flush();
                    }
                    // Any status other than 200, including other 2xx codes, is reported as
                    // failure.
                    if (httpURLConnection.getResponseCode() == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        String response = "";
                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"))) {
                            // Lines are concatenated with no separator, so a multi-line body loses
                            // its line breaks.
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                response = response + line;
                            }
                        }
                        Log.d("Utils", "acceptData: " + response);
                        // The message is bound to this handler, so the result is handled on that
                        // handler's thread, not on the thread running run().
                        Message message = messageHandler.obtainMessage();
                        message.what = what;
                        message.obj = response;
                        messageHandler.sendMessage(message);
                        return;
                    }
                    Log.d("Utils", "no connection");
                    Message message = messageHandler.obtainMessage();
                    // -1 tells the handler the request failed; obj stays null.
                    message.what = -1;
                    messageHandler.sendMessage(message);
                    return;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.d("Utils", "MalformedURLException:" + e.getMessage());
                    Message message = messageHandler.obtainMessage();
                    message.what = -1;
                    messageHandler.sendMessage(message);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("Utils", "IOException:" + e.getMessage());
                    Message message = messageHandler.obtainMessage();
                    message.what = -1;
                    messageHandler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Utils", "request exception:" + e.getMessage());
                    Message message = messageHandler.obtainMessage();
                    message.what = -1;
                    messageHandler.sendMessage(message);
                    return;
                } finally {
                    // Runs on every exit from the try, after the result message has been sent.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
        }
    }

    /**
     * Mode 1: params holds the form fields, url the target URL, and the handler receives the
     * result.
     */
    public HttpPostTask(int what, Handler handler, String url, HashMap params) {
        // Mode is fixed at 1; params is stored as owner and read back as the form map in run().
        this.mode = 1;
        this.owner = params;
        this.url = url;
        this.handler = handler;
        this.what = what;
    }
}
