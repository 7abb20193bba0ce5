/*
 * Handles messages for one of three jobs, chosen by the type given at construction: a device-save
 * reply, a device-id reply, or a private-call notice. The two reply modes need msg.what of 1 and a
 * JSON string in msg.obj whose status field parses to 1 on success. On success both ask BurglarApi
 * to upload the push token. The device-id mode also stores the id, or an error string, in the
 * burglar_deviceInfo preferences. The notice mode reacts to msg.what of 0 by posting a
 * notification that opens CheckPwdActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import jp.velberia.kmsplus.privacy.CheckPwdActivity;

import org.json.JSONObject;

public final class DeviceInfoHandler extends Handler {
    public final int type; // 0 = device saved, 1 = device id received, other = private call notice
    public final Context context;

    public DeviceInfoHandler(Context context, int type) {
        super();
        this.type = type;
        this.context = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        Context context2 = this.context;
        switch (this.type) {
            case 0:
                // Any other what value is ignored. A null obj, malformed JSON or a non-numeric
                // status falls into the catch below and is only printed.
                if (msg.what == 1) {
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        int status = Integer.parseInt(j.getString("status"));
                        if (status != 1) {
                            Log.d("BurglarUtils", "error occurs while saving device: " + j.getString("msg"));
                        } else {
                            Log.d("BurglarUtils", "finish saving device ");
                            BurglarApi.uploadPushToken(context2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                if (msg.what == 1) {
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        int status = Integer.parseInt(j.getString("status"));
                        if (status != 1) {
                            String str = j.getString("msg");
                            Log.d("BurglarUtils", "error occurs: " + str);
                            // The error is stored as status and message joined by a bar, so status
                            // 3 with message "bad" becomes "3|bad".
                            String error = status + "|" + str;
                            context2.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE).edit()
                                    .putString("device_id_error", error)
                                    .apply();
                        } else {
                            Log.d("BurglarUtils", "finish getting device ");
                            String deviceId = j.getString("device_id");
                            SharedPreferences prefs = context2.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // The id goes under one of two keys depending on feature flag 102, so
                            // a reader must check the same flag to find it.
                            if (FeatureFlags.isEnabled(102)) {
                                editor.putString("burglar_deviceId_oem5kms", deviceId);
                            } else {
                                editor.putString("burglar_deviceId", deviceId);
                            }
                            // apply() writes asynchronously, so the token upload can start before
                            // the preference reaches disk.
                            editor.apply();
                            BurglarApi.uploadPushToken(context2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                if (msg.what == 0) {
                    Log.d("PrivacyCommon", "received phone call registered in private folder and notify message");
                    Context ctx3 = this.context;
                    ServerApi api3 = new ServerApi(ctx3);
                    // The caller text comes from the privacy_call_notify preference and falls back
                    // to an empty string when it is absent.
                    String callerInfo = ((SharedPreferences) api3.prefs).getString("privacy_call_notify", "");
                    if (api3.getBooleanPref("notification_bar_switch")) {
                        // Records that a phone notice was shown before it is posted. Nothing is
                        // posted or recorded when the notification bar switch is off.
                        api3.setBooleanPref("delete_phone_notify", true);
                        String title = "";
                        Intent intent3 = new Intent(ctx3, CheckPwdActivity.class);
                        NotificationHelper.showNotification(ctx3, title, callerInfo, android.R.drawable.sym_call_missed, intent3, 0, 0);
                    }
                }
                return;
        }
    }
}
