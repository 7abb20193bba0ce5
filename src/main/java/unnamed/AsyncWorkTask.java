/*
 * Runs one of three background jobs chosen by kind, with target holding the object the job works
 * on. The jobs are an online auth check, whose integer result drives navigation, a dialog or a
 * toast on the UI thread; a mobile-then-wifi traffic update; and a load of stored push rows,
 * newest first. The notification job hands rows one at a time through publishProgress.
 * onProgressUpdate then appends each row on the UI thread to the activity's list and refreshes its
 * adapter. Afterwards onPostExecute shows an empty-list message if nothing arrived.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.push.ViewNotificationActivity;

public final class AsyncWorkTask extends AsyncTask {
    /**
     * Selects the branch in every callback: 0 is auth, 1 is traffic, 2 is notifications.
     * onProgressUpdate and onPostExecute handle notification rows only when it is exactly 2, while
     * doInBackground loads rows for any value other than 0 and 1.
     */
    public final int kind;

    /**
     * Either the activity passed to the first constructor or the tag string from the second. Each
     * branch casts it to the type it expects, so a mismatched kind and target throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * kind must be 0 with an OnlineAuthActivity or 2 with a ViewNotificationActivity for the casts
     * in the callbacks to succeed.
     */
    public AsyncWorkTask(BaseActivity baseActivity, int i) {
        super();
        this.kind = i;
        this.target = baseActivity;
    }

    /**
     * Fixes kind to 1; the tag only prefixes the log message, and the Context comes from the first
     * argument given to execute.
     */
    public AsyncWorkTask(String tag) {
        super();
        this.kind = 1;
        this.target = tag;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                OnlineAuthActivity onlineAuthActivity = (OnlineAuthActivity) obj;
                // Runs the verification off the UI thread; the result must be an Integer because
                // onPostExecute casts and unboxes it.
                return OnlineAuthHelper.verifyAuth(onlineAuthActivity.getBaseContext(), OnlineAuthActivity.accessGetAuthCode(onlineAuthActivity));
            }
            case 1: {
                // objArr[0] is the Context passed to execute; calling execute with no arguments
                // makes this throw ArrayIndexOutOfBoundsException.
                Context context = (Context) objArr[0];
                ActivityHelper.log("TrafficReceiver", ((String) obj).concat(" update traffic"));
                // The mobile update finishes before the wifi update starts, both on this
                // background thread.
                TrafficDefenseManager.getInstance(context).runMobileUpdate();
                TrafficDefenseManager.getInstance(context).runWifiUpdate();
                return null;
            }
            default: {
                Log.d("ViewNotification", "doInBackground");
                ViewNotificationActivity viewNotificationActivity = (ViewNotificationActivity) obj;
                ArrayList arrayList = new ArrayList();
                SQLiteDatabase database = DialogUtil.openDatabase(viewNotificationActivity, false);
                // Rows are ordered newest first by date_recv, and they reach the list in that
                // order.
                Cursor cursor = database.query("push_data", new String[]{"_id", "type", "title", "content", "destination", "date_recv"}, null, null, null, null, "date_recv DESC");
                // An empty table closes both handles and leaves the list null, so nothing is
                // published and onPostExecute falls through to the empty-list message.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    database.close();
                    arrayList = null;
                } else {
                    do {
                        HashMap hashMap = new HashMap();
                        // Integer columns are turned into strings, so every value in the map is a
                        // String.
                        hashMap.put("id", String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                        hashMap.put("type", String.valueOf(cursor.getInt(cursor.getColumnIndex("type"))));
                        hashMap.put("title", cursor.getString(cursor.getColumnIndex("title")));
                        hashMap.put("content", cursor.getString(cursor.getColumnIndex("content")));
                        hashMap.put("destination", cursor.getString(cursor.getColumnIndex("destination")));
                        // date_recv is read as a millisecond time and rendered as text with the
                        // given pattern.
                        hashMap.put("date", DateFormat.format("yyyy-MM-dd kk:mm", cursor.getLong(cursor.getColumnIndex("date_recv"))).toString());
                        arrayList.add(hashMap);
                    } while (cursor.moveToNext());
                    cursor.close();
                    database.close();
                }
                // Rows are published only after the cursor and database are closed. Each call
                // sends one map wrapped in a one-element array, which onProgressUpdate reads at
                // index 0.
                if (arrayList != null) {
                    for (Object item : arrayList) {
                        publishProgress(new HashMap[]{(HashMap) item});
                    }
                }
                return null;
            }
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Integer num = (Integer) obj;
                OnlineAuthActivity onlineAuthActivity = (OnlineAuthActivity) target;
                Log.d("OnlineAuthActivity", "online auth, result:" + num);
                String serialCode;
                boolean verified = false;
                // Only result 1 counts as verified. It records the serial code and, when feature
                // flag 310 is enabled, logs an AppsFlyer event carrying it; any other result saves
                // an empty serial code.
                if (num.intValue() == 1) {
                    serialCode = OnlineAuthActivity.accessGetAuthCode(onlineAuthActivity);
                    Context context = onlineAuthActivity.getBaseContext();
                    if (FeatureFlags.isEnabled(310)) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("serial_code", serialCode);
                        AppsFlyerLib.getInstance().logEvent(context, "verification_serial_code_finish", hashMap);
                    }
                    verified = true;
                } else {
                    serialCode = "";
                }
                // The state is saved before acting on the result, so it is stored for every
                // outcome, failures included.
                OnlineAuthHelper.saveAuthState(onlineAuthActivity.getBaseContext(), serialCode, verified, num);
                switch (num) {
                    case 1:
                        OnlineAuthActivity.accessStartMainActivity(onlineAuthActivity);
                        break;
                    case 2:
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(onlineAuthActivity);
                        String string = onlineAuthActivity.getString(R.string.verify_active_code_upper_limit_new);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                        // Links the three characters before the last one. For a 20-character
                        // message the span covers indices 16 to 18, with end 19 exclusive; 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        spannableStringBuilder.setSpan(new LinkSpan(this, 1), string.length() - 4, string.length() - 1, 33);
                        alertDialogBuilder.messageView.setText(spannableStringBuilder);
                        alertDialogBuilder.setButtonListener(new DialogClickHandler(alertDialogBuilder, 1));
                        alertDialogBuilder.applyLayout();
                        alertDialogBuilder.show();
                        break;
                    case 3:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_no_exist));
                        break;
                    case 4:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_wrong_version));
                        break;
                    case 5:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_wrong_expired));
                        break;
                    // Results 6 and 7 show the same message.
                    case 6:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_not_valid));
                        break;
                    case 7:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_not_valid));
                        break;
                    case 8:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_tip));
                        break;
                    // Any result outside 1 to 8, including 0 or negatives, is reported as a
                    // network error.
                    default:
                        onlineAuthActivity.showToast(onlineAuthActivity.getString(R.string.verify_active_code_network_error));
                        break;
                }
                super.onPostExecute(num);
                return;
            // Kind 1 returns null from doInBackground and needs no UI work here, and neither do
            // kinds outside 0 to 2.
            case 1:
            default:
                super.onPostExecute(obj);
                return;
            case 2:
                ViewNotificationActivity viewNotificationActivity = (ViewNotificationActivity) target;
                // The message appears only if no row was added by onProgressUpdate and the
                // activity is not finishing, so a closing screen is left untouched.
                if ((ViewNotificationActivity.getListDatas(viewNotificationActivity) == null || ViewNotificationActivity.getListDatas(viewNotificationActivity).size() == 0) && !viewNotificationActivity.isFinishing()) {
                    ViewNotificationActivity.showMessage(viewNotificationActivity, viewNotificationActivity.getResources().getString(R.string.no_item_notification));
                    return;
                }
                return;
        }
    }

    @Override // android.os.AsyncTask
    public void onProgressUpdate(Object[] objArr) {
        // Only the notification task handles progress; every other kind defers to the base class.
        if (this.kind != 2) {
            super.onProgressUpdate(objArr);
            return;
        }
        HashMap[] hashMapArr = (HashMap[]) objArr;
        Log.d("ViewNotification", "onProgressUpdate");
        super.onProgressUpdate(hashMapArr);
        // Copies the row under the keys the activity's list uses: id becomes _id, date becomes
        // time, and the other keys keep their names.
        HashMap hashMap = new HashMap();
        hashMap.put("_id", hashMapArr[0].get("id"));
        hashMap.put("title", hashMapArr[0].get("title"));
        hashMap.put("content", hashMapArr[0].get("content"));
        hashMap.put("time", hashMapArr[0].get("date"));
        hashMap.put("destination", hashMapArr[0].get("destination"));
        hashMap.put("type", hashMapArr[0].get("type"));
        ViewNotificationActivity viewNotificationActivity = (ViewNotificationActivity) this.target;
        ViewNotificationActivity.getListDatas(viewNotificationActivity).add(hashMap);
        // Adding and notifying once per published row lets the list grow while the background loop
        // is still publishing.
        ViewNotificationActivity.getListAdapter(viewNotificationActivity).notifyDataSetChanged();
    }
}
