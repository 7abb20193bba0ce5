/*
 * Static helpers for an Android app: scheduling and cancelling repeating broadcast alarms, placing
 * calls and sending SMS, and reading CPU usage from top. They also set up Firebase Remote Config
 * and do small checks and conversions for files, screens, networks, bitmaps, durations and phone
 * numbers. The methods share no state; each works only from its arguments and the system services
 * it looks up.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ikingsoftjp.mguard.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DeviceUtils {

    public static void registerAlarm(Context context, String action, long when, long interval, Intent intent) {
        // The PendingIntent uses request code 0 and the caller's intent with its action set, so a
        // later call with an equal intent and action maps to the same PendingIntent; setAction
        // also changes the caller's Intent object.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent.setAction(action),
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //同じAlarmを一旦解除する
        am.cancel(pending);
        // RTC_WAKEUP reads when as wall-clock milliseconds since the epoch and wakes the device
        // when it fires; interval is the repeat period in milliseconds.
        am.setRepeating(AlarmManager.RTC_WAKEUP, when, interval, pending);
        Date date = new java.util.Date(when);
        DateFormat dateFormat = DateFormat.getInstance();
        Log.d("Alarm", "register alarm:" + dateFormat.format(date));
    }

    public static void cancelAlarm(Context context, Intent intent, String action) {
        // Built with the same request code and flag as in registerAlarm, so an equal intent and
        // the same action cancel the alarm registered there.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent.setAction(action),
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending);
        Log.d("Alarm", "cancel");
    }

    /**
     * 指定されたファイル名の拡張子を返す。
     * <ul>
     * <li>null/空文字の時:空文字を返す</li>
     * <li>デリミタの位置が不正の時:空文字を返す</li>
     * <li>通常時:拡張子を返す</li>
     * </ul>
     *
     * @param filename String
     * @return String 拡張子
     */
    public static String getFileExtension(String filename) {
        // Examples: "a.tar.gz" gives "gz", ".profile" gives "profile" because a leading dot still
        // has text after it, and "name." gives "".
        String result = "";

        if(filename != null && filename.length() > 0) {
            /* 拡張子がない場合に-1、ファイル名の先頭がデリミタの場合0 */
            int dotPos = filename.lastIndexOf('.');

            /* 拡張子が取得できる場合のみ処理する。 */
            /* (「デリミタがない」「ファイル名の終端がデリミタ」) 以外は処理する */
            if((-1 < dotPos) && (dotPos < (filename.length() - 1))) {
                /* 拡張子部分を抜き取る。デリミタ+1から終端まで */
                result = new String(filename.substring(dotPos + 1));
            }
        }
        return result;
    }

    public static void callNumber(Context context, String telType) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission; telType is appended to "tel:" unchanged.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + telType);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 現在のCPU使用率を返す
     * @return CPU使用率をHashMap形式で返す
     */
    public static HashMap getCpuUsage() {
        /* "top -n 1" 「システムの現在の状況を示すプロセスの一覧を表示」
         * コマンドを実行して、取得する */
        String [] cmd = {"top", "-n", "1"};

        // Raw map from a line's last whitespace-free token to a percentage token such as "12%"
        // found before it; lines without such a pair are skipped, and a later line with the same
        // token overwrites the earlier value.
        HashMap map = new HashMap();

        Runtime runtime = Runtime.getRuntime();

        Process process = null;
        BufferedReader reader = null;
        try {
            process = runtime.exec(cmd);
            InputStream is = process.getInputStream();

            reader = new BufferedReader(new InputStreamReader(is));

            String line;
            while((line = reader.readLine()) != null) {
                String regex = new String("^(?:.*\\D)?(\\d+%).*?(\\S+)$");
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(line);
                if(matcher.find()) {
                    map.put(matcher.group(2), matcher.group(1));
                }
            }
        } catch(IOException e) {
            // On an IOException the map keeps only what was read so far; the finally block still
            // closes the reader and destroys the process.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return map;
    }

    public static void setupRemoteConfig(ComponentActivity activity, TextView view) {
        // When FeatureFlags reports flag 104 enabled, the view turns red before any fetch.
        if (FeatureFlags.isEnabled(104)) {
            view.setTextColor(activity.getResources().getColor(R.color.red_1));
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Values are fetched from the server at most once per 3600 seconds, one hour; within that
        // window fetchAndActivate works from cached values.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build());
        // The listener is tied to the activity, so Tasks removes it when the activity stops;
        // CompleteListenerDispatch gets the activity, the config and the view to act on the
        // result.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity,
                new CompleteListenerDispatch(activity, 5, remoteConfig, view));
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        boolean result = false;
        String packageNameTmp;
        // Scans the installed-application list until a name equals packageName. A null packageName
        // or a null entry name ends the scan with false. The branches on either side of Android N
        // run the same query.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<ApplicationInfo> packInfoList = context.getPackageManager()
                    .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (ApplicationInfo packInfo : packInfoList) {
                packageNameTmp = packInfo.packageName;
                if (null == packageName || null == packageNameTmp) {
                    break;
                }
                if (packageName.equals(packageNameTmp)) {
                    result = true;
                    break;
                }
            }
        }else{
            List<ApplicationInfo> packInfoList = context.getPackageManager()
                    .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (ApplicationInfo packInfo : packInfoList) {
                packageNameTmp = packInfo.packageName;
                if (null == packageName || null == packageNameTmp) {
                    break;
                }
                if (packageName.equals(packageNameTmp)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 画面が小さいかどうかチェックする
     * @param activity Activity
     * @return true / false
     */
    public static boolean isSmallScreen(Activity activity) {
        boolean result = false;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // Pixels are turned into dp and rounded by adding 0.5 before truncation. For example,
        // 1080x1920 at density 3.0 gives 360x640, a difference of 280, so the result is false. Any
        // size whose width exceeds its height gives a negative difference and true.
        int x = (int) (metrics.widthPixels / activity.getResources().getDisplayMetrics().density + 0.5f);
        int y = (int) (metrics.heightPixels / activity.getResources().getDisplayMetrics().density + 0.5f);
        if((y - x) < 200) {
            result = true;
        }

        return result;
    }

    public static boolean isNetworkAvailable(Context context) {

        // A null context or no active network yields false; otherwise the active network's
        // isAvailable decides.
        if(context != null) {

            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            if(info != null) {
                return info.isAvailable();
            }
        }

        return false;

    }

    public static Bitmap loadScaledBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream stream = context.getResources().openRawResource(resId);
        // Example: a 1200x800 image halves to 600x400 and then 300x200, and stops because 100 is
        // below 150, giving a sample size of 4; an image with a side under 300 keeps 1.
        int sampleSize = 1;
        // This first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // 縦横とも150px以上を保つ範囲で縮小率を倍にする
        while (width / 2 >= 150 && height / 2 >= 150) {
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            // The bounds pass consumed the stream, so it is rewound before decoding again; a
            // failed reset is only printed and the second decode still runs.
            stream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Seconds stand alone, then minutes and then hours are prepended, stopping once no time is
     * left: 45 gives "45秒", 120 gives "2分0秒", 3725 gives "1时2分5秒". 3600 gives "1时0分0秒" because
     * time remains after its zero minute part. Hours are not wrapped, so 90000 gives "25时0分0秒".
     */
    public static String formatDuration(long duration){
        String postFix = "秒";
        long second = duration%60;
        StringBuilder result = new StringBuilder();
        result.append(String.format("%d%s", second, postFix));
        if (duration - second == 0){
            return result.toString();
        }
        postFix = "分";
        long minute = duration%3600/60;
        result.insert(0, String.format("%d%s", minute, postFix));
        if (duration - second - 60*minute == 0){
            return result.toString();
        }
        postFix = "时";
        long hour = duration/3600;
        result.insert(0, String.format("%d%s", hour, postFix));
        return result.toString();
    }

    public static void sendSms(Context context, String lastMonth, String fee, String appId) {

        // Both broadcasts carry custom actions so receivers can tell sent reports from delivered
        // ones; the boolean from sendSmsParts is dropped here.
        Intent sent = new Intent("jp.velberia.kmsplus.send_sms");
        Intent delivered = new Intent("jp.velberia.kmsplus.delivered_sms");

        sendSmsParts(context, lastMonth, fee, appId, sent, delivered);

    }


    public static boolean sendSmsParts(Context context, String lastMonth, String fee, String appId,
                                       Intent sentIntent, Intent deliveredIntent) {
        String text;
        // With an empty appId the message is just fee; otherwise appId and fee are joined by "#",
        // for example "A1#300".
        if (TextUtils.isEmpty(appId)) {
            text = fee;
        } else {
            text = appId + "#" + fee;
        }
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text into parts that each fit one SMS. Every part goes to the
        // number in lastMonth with the same sent and delivered PendingIntents, so those broadcasts
        // fire once per part.
        ArrayList<String> dividedText = smsManager.divideMessage(text);
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, deliveredIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // True means every part was handed to SmsManager without an exception, not that it was
        // delivered; any exception leaves false.
        boolean result = false;
        try {
            for (String item : dividedText) {
                smsManager.sendTextMessage(lastMonth, null, item, sentPI, deliveredPI);
            }
            //SMS送信
            result = true;

            Log.d("sendSms", lastMonth + "," + fee);

        } catch (Exception e) {
            //SMS送信失敗
            Log.d("sendSms", e.getMessage());
        }

        return result;
    }

    /**
     * 電話番号から数字以外の文字と接頭番号を取り除く
     * @param srcPhoneNo
     * @return 正規化した電話番号
     */
    public static String normalizePhoneNumber(String srcPhoneNo) {
        if (TextUtils.isEmpty(srcPhoneNo))
            return "";

        // Strips every non-digit, so "+86 123-4567-8901" becomes "8612345678901".
        srcPhoneNo = srcPhoneNo.replaceAll("[^0-9]", "");
        srcPhoneNo = srcPhoneNo.replaceAll("[^0-9]", "");
        srcPhoneNo = srcPhoneNo.trim();
        int phoneLength = srcPhoneNo.length();
        // Only numbers longer than 15 digits lose a leading five-digit prefix from the listed set;
        // one of those prefixes followed by 11 digits is 16 long and is cut to the 11.
        if (phoneLength > 15) {
            if (srcPhoneNo.indexOf("12520") == 0 || srcPhoneNo.indexOf("17951") == 0 ||
                    srcPhoneNo.indexOf("17911") == 0 || srcPhoneNo.indexOf("17909") == 0 ||
                    srcPhoneNo.indexOf("12593") == 0) {
                srcPhoneNo = srcPhoneNo.substring( 5, phoneLength);
            }
        }
        phoneLength = srcPhoneNo.length();

        // A 12-digit number loses its leading 0 if it starts with "01", a 13-digit one loses "86",
        // a 15-digit one loses "0086", and other lengths stay as they are; the example above is 13
        // digits and ends as "12345678901".
        switch (phoneLength) {
            case 12:
                if(srcPhoneNo.startsWith("01")) {
                    srcPhoneNo = srcPhoneNo.substring(1);
                }
                break;
            case 13:
                if(srcPhoneNo.startsWith("86")) {
                    srcPhoneNo = srcPhoneNo.substring(2);
                }
                break;
            case 15:
                if(srcPhoneNo.startsWith("0086")) {
                    srcPhoneNo = srcPhoneNo.substring(4);
                }
                break;

        }
        return srcPhoneNo;
    }
}
