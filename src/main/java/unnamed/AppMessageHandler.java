/*
 * Routes Handler messages by the caseId fixed at construction: each case reads msg.what as a
 * status code and casts msg.obj to whatever its caller sends. Case 0 compares the current line
 * number and subscriber id with values stored in the burglar_setting preferences, and on a change
 * notifies by SMS or by a server request and may open the lock screen. The server reply comes back
 * through a new handler with caseId 3, cases 4 and 5 parse similar JSON replies, and the rest push
 * scan results, progress or list data into activities and views.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockSetActivity;
import jp.velberia.kmsplus.block.PhoneBlockSmsKeywordActivity;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.clear.MemoryClearActivity;
import jp.velberia.kmsplus.clear.PhoneClearMainActivity;

import org.json.JSONObject;

public final class AppMessageHandler extends Handler {
    /**
     * Picks the switch branch in handleMessage; any value other than 0 through 11 falls to the
     * default branch.
     */
    public final int caseId;

    public AppMessageHandler(int caseId) {
        this.caseId = caseId;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (this.caseId) {
            case 0:
                super.handleMessage(msg);
                // msg.obj is cast to Context before msg.what is checked, so a case-0 message must
                // carry a Context even when what is not 1.
                Context context = (Context) msg.obj;
                if (msg.what != 1) {
                    return;
                }
                int phoneStatePermission = PermissionUtils.checkPermission(context, "android.permission.READ_PHONE_STATE");
                int phoneNumbersPermission = PermissionUtils.checkPermission(context, "android.permission.READ_PHONE_NUMBERS");
                // Continues only when both permission checks return 0, except that
                // READ_PHONE_NUMBERS is ignored below API level 30; otherwise the denial is logged
                // and nothing else happens.
                if (phoneStatePermission == 0 && (phoneNumbersPermission == 0 || Build.VERSION.SDK_INT < 30)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (telephonyManager != null) {
                        String line1Number = telephonyManager.getLine1Number();
                        // The subscriber id is read only below API level 29; from 29 on it is the
                        // empty string, so the IMSI comparison in the else branch cannot report a
                        // change there.
                        String subscriberId = Build.VERSION.SDK_INT < 29 ? telephonyManager.getSubscriberId() : "";
                        // After these two steps neither value is null, so the equals calls below
                        // cannot throw.
                        if (TextUtils.isEmpty(line1Number)) {
                            line1Number = "";
                        }
                        if (TextUtils.isEmpty(subscriberId)) {
                            subscriberId = "";
                        }
                        Log.d("BurglarChangeSimNotify", "phonenum:" + line1Number);
                        Log.d("BurglarChangeSimNotify", "imsi:" + subscriberId);
                        // Previously stored number and IMSI, each defaulting to the empty string
                        // when never saved.
                        String oldPhoneNumber = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getString("current_phonenum", "");
                        String oldImsi = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getString("imsi", "");
                        // Taken only when both current values are empty and sim_change_lock_screen
                        // is true. Because both current values are then "", the test below is true
                        // whenever either stored value is non-empty: stored "" and "" just logs
                        // and returns, while a non-empty stored number shows the toast and opens
                        // the lock screen.
                        if ((line1Number == null || TextUtils.isEmpty(line1Number)) && ((subscriberId == null || TextUtils.isEmpty(subscriberId)) && context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getBoolean("sim_change_lock_screen", false))) {
                            Log.d("BurglarChangeSimNotify", "no phone number and no imsi exit");
                            if (!line1Number.equals(oldPhoneNumber) || !subscriberId.equals(oldImsi)) {
                                Toast.makeText(context, R.string.check_sim_state, Toast.LENGTH_SHORT).show();
                                // Unlike the lock launch at the end of the else branch, no
                                // notification is sent first and the intent carries no update_sim
                                // extra.
                                Intent intent = new Intent(context, BurglarLockScreenActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is required when starting an
                                // activity from a non-activity Context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            } else {
                                Log.d("BurglarChangeSimNotify", "phone number and imsi always null");
                                return;
                            }
                        } else {
                            // Reached when at least one current value is non-empty or the
                            // lock-screen setting is off.
                            if (!TextUtils.isEmpty(line1Number)) {
                                Log.d("BurglarChangeSimNotify", "current phonenum: " + line1Number);
                            }
                            Log.d("BurglarChangeSimNotify", "oldphonenum:" + oldPhoneNumber);
                            Log.d("BurglarChangeSimNotify", "oldimsi:" + oldImsi);
                            // Numbers are compared only when both current and stored numbers are
                            // non-empty; otherwise the IMSI pair is compared, and when either IMSI
                            // is empty too the method returns without acting. Example: current
                            // number "" with a stored number, and IMSIs A now versus B stored,
                            // goes to the IMSI path and counts as a change.
                            if (line1Number == null || TextUtils.isEmpty(line1Number) || oldPhoneNumber == null || TextUtils.isEmpty(oldPhoneNumber)) {
                                if (subscriberId == null || TextUtils.isEmpty(subscriberId) || oldImsi == null || TextUtils.isEmpty(oldImsi)) {
                                    Log.d("BurglarChangeSimNotify", "return");
                                    return;
                                }
                                Log.d("BurglarChangeSimNotify", "imsi is not null");
                                if (subscriberId.equals(oldImsi)) {
                                    return;
                                }
                                Log.d("BurglarChangeSimNotify", "current imsi is not same with the old one");
                            } else {
                                Log.d("BurglarChangeSimNotify", "phone number is not null");
                                if (line1Number.equals(oldPhoneNumber)) {
                                    return;
                                }
                                Log.d("BurglarChangeSimNotify", "current phone number is not same with the old one");
                            }
                            // Getting here means the compared pair differed.
                            Log.d("BurglarChangeSimNotify", "lock flag is true");
                            // Notification defaults to on when the preference is missing, while
                            // the lock screen below defaults to off.
                            if (context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getBoolean("sim_change_sms_notification", true)) {
                                ActivityHelper.log("BurglarChangeSimNotify", "send message as sim card has been changed");
                                // The notification text is formatted with the stored old number,
                                // not the current one.
                                String smsText = String.format(context.getString(R.string.notify_phone_buglar), oldPhoneNumber);
                                String safePhoneNumber = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getString("safe_phonenum", "");
                                // With the server feature off, the text goes by SMS to
                                // safe_phonenum; otherwise device id, user id, a fixed info string
                                // and the current number are posted to BurglarApi.saveSimUrl, and
                                // the reply is handled by a new caseId-3 handler.
                                if (!FeatureFlags.isServerEnabled()) {
                                    DeviceUtils.sendSms(context, safePhoneNumber, smsText, "");
                                } else {
                                    String deviceId = ActivityStats.getDeviceId(context);
                                    String userId = ActivityStats.getUserId(context);
                                    HashMap params = new HashMap();
                                    params.put("device_id", deviceId);
                                    params.put("user_id", userId);
                                    params.put("info", "changed sim card");
                                    params.put("phone_num", line1Number);
                                    String saveGeoUrl = BurglarApi.saveGeoUrl;
                                    AppUtils2.executeInBackground(1, new AppMessageHandler(3), BurglarApi.saveSimUrl, params);
                                }
                            }
                            if (context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getBoolean("sim_change_lock_screen", false)) {
                                Log.d("BurglarChangeSimNotify", "lock screen");
                                Intent lockIntent = new Intent(context, BurglarLockScreenActivity.class);
                                lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // This launch adds update_sim set to true, which the launch in the
                                // empty-values branch does not.
                                lockIntent.putExtra("update_sim", true);
                                context.startActivity(lockIntent);
                                return;
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    Log.d("BurglarChangeSimNotify", "read phone state is denied");
                    return;
                }
            case 1:
                // Cases 1, 2, 7, 9, 10 and 11 act only on what == 1, casting msg.obj to the
                // receiver each expects.
                if (msg.what == 1) {
                    ((BurglarListItem) msg.obj).showStatusText();
                }
                super.handleMessage(msg);
                return;
            case 2:
                super.handleMessage(msg);
                if (msg.what != 1) {
                    return;
                }
                ((BurglarLockScreenActivity) msg.obj).showTip("");
                return;
            case 3:
                // Handles the reply to case 0's SIM request: only what == 1 is parsed, and
                // msg.obj's string form must be JSON whose status string parses to an int; 1 is
                // logged as success, anything else logs the msg field.
                if (msg.what != 1) {
                    return;
                }
                // A missing key, bad JSON or a non-numeric status is caught and logged, so a bad
                // reply does not propagate out of the handler.
                try {
                    JSONObject response = new JSONObject(msg.obj.toString());
                    if (Integer.parseInt(response.getString("status")) != 1) {
                        Log.d("BurglarUtils", "error occurs while saving sim info: " + response.getString("msg"));
                    } else {
                        Log.d("BurglarUtils", "finish saving sim info");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("BurglarUtils", "changed sim exception: " + e.getMessage());
                }
                return;
            case 4:
                // Same reply pattern as case 3 for the geo save; this log line is written for
                // every message, before the what check.
                Log.d("BurglarUtils", "handler message ");
                if (msg.what != 1) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(msg.obj.toString());
                    if (Integer.parseInt(response.getString("status")) != 1) {
                        Log.d("BurglarUtils", "error occurs while saving geo: " + response.getString("msg"));
                        return;
                    }
                    Log.d("BurglarUtils", "finish saving geo");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("BurglarUtils", "exception: " + e.getMessage());
                    return;
                }
            case 5:
                if (msg.what != 1) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject(msg.obj.toString());
                    if (Integer.parseInt(response.getString("status")) != 1) {
                        Log.d("BurglarUtils", "error occurs while saving token: " + response.getString("msg"));
                        return;
                    }
                    Log.d("BurglarUtils", "finish saving token");
                    return;
                } catch (Exception e) {
                    // Unlike cases 3 and 4, a failure here only prints the stack trace, with no
                    // tagged log line.
                    e.printStackTrace();
                    return;
                }
            case 6:
                // msg.obj is a map whose tag entry is the CacheClearTask to update; what 2 carries
                // total and progress for the bar, what 1 carries one scanned processInfo.
                HashMap cacheData = (HashMap) msg.obj;
                CacheClearTask cacheClearTask = (CacheClearTask) cacheData.get("tag");
                int cacheWhat = msg.what;
                if (cacheWhat != 1) {
                    if (cacheWhat == 2) {
                        int total = ((Integer) cacheData.get("total")).intValue();
                        int progress = ((Integer) cacheData.get("progress")).intValue();
                        ProgressBar progressBar = (ProgressBar) cacheClearTask.rootView.findViewById(R.id.activity_cache_file_clear_progressbar);
                        progressBar.setMax(total);
                        progressBar.setProgress(progress);
                    }
                } else {
                    // Each what-1 message updates the scanning tip with the entry's title,
                    // whatever its size.
                    ProcessInfo processInfo = (ProcessInfo) cacheData.get("processInfo");
                    ((TextView) cacheClearTask.rootView.findViewById(R.id.activity_cache_file_clear_tip)).setText(cacheClearTask.context.getString(R.string.phone_clear_scanning) + ":" + processInfo.title);
                    long size = processInfo.size;
                    // Only entries above 12288 are listed and added to totalSize: a size of
                    // exactly 12288 appears in the tip but is skipped here. Each listed row starts
                    // checked and keeps the raw size under cachesize.
                    if (size > 12288) {
                        cacheClearTask.totalSize += size;
                        HashMap item = new HashMap();
                        item.put("icon", processInfo.icon);
                        item.put("title", processInfo.title);
                        item.put("checked", Boolean.TRUE);
                        item.put("detail", cacheClearTask.context.getString(R.string.app_cache_size) + ":" + CacheClearTask.formatSize(processInfo.size));
                        item.put("cachesize", Long.valueOf(processInfo.size));
                        cacheClearTask.items.add(item);
                        cacheClearTask.adapter.notifyDataSetChanged();
                    }
                }
                super.handleMessage(msg);
                return;
            case 7:
                super.handleMessage(msg);
                if (msg.what != 1) {
                    return;
                }
                ((ResultCallback) msg.obj).onResult(null);
                return;
            case 8:
                HashMap memoryData = (HashMap) msg.obj;
                // Mirrors case 6 but hands the map to MemoryClearActivity's static helpers: what 1
                // adds an item, what 2 applies progress.
                MemoryClearActivity memoryClearActivity = (MemoryClearActivity) memoryData.get("activity");
                int memoryWhat = msg.what;
                if (memoryWhat != 1) {
                    if (memoryWhat == 2) {
                        MemoryClearActivity.applyProgress(memoryClearActivity, memoryData);
                    }
                } else {
                    MemoryClearActivity.addItemTo(memoryClearActivity, memoryData);
                }
                super.handleMessage(msg);
                return;
            case 9:
                if (msg.what == 1) {
                    // Here msg.obj is a map holding the target view under view and its rows under
                    // data.
                    HashMap viewData = (HashMap) msg.obj;
                    ((BlockListView) viewData.get("view")).setData((List) viewData.get("data"));
                }
                super.handleMessage(msg);
                return;
            case 10:
                if (msg.what == 1) {
                    PhoneBlockSetActivity.updateItems((PhoneBlockSetActivity) msg.obj);
                }
                super.handleMessage(msg);
                return;
            case 11:
                HashMap keywordData = (HashMap) msg.obj;
                if (msg.what == 1) {
                    ((PhoneBlockSmsKeywordActivity) keywordData.get("activity")).updateListView((List) keywordData.get("data"));
                }
                super.handleMessage(msg);
                return;
            default:
                // Covers every caseId not matched above. The map's activity entry receives an item
                // update for what 1 and progress for what 2; what 3 replaces the primary clip with
                // an empty plain-text clip.
                HashMap clearData = (HashMap) msg.obj;
                PhoneClearMainActivity phoneClearMainActivity = (PhoneClearMainActivity) clearData.get("activity");
                int clearWhat = msg.what;
                if (clearWhat == 1) {
                    PhoneClearMainActivity.applyItemUpdate(phoneClearMainActivity, clearData);
                } else if (clearWhat == 2) {
                    PhoneClearMainActivity.applyItemProgress(phoneClearMainActivity, clearData);
                } else if (clearWhat != 3) {
                    if (clearWhat == 4) {
                        phoneClearMainActivity.getContentResolver();
                    }
                } else {
                    ClipboardManager clipboardManager = (ClipboardManager) phoneClearMainActivity.getSystemService("clipboard");
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                }
                super.handleMessage(msg);
                return;
        }
    }
}
