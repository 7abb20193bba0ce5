/*
 * Static helpers for an Android app's activities. They cover permission checks that fall back to
 * explanatory dialogs and settings screens, home-screen shortcut creation and removal, APK install
 * and third-party app launch, a review prompt shown at most every three days, unzipping, size and
 * IP formatting, and a signed URL-check request address. The permission and settings dialogs are
 * mostly non-cancelable and report back through a request code, so the calling activity has to
 * handle onRequestPermissionsResult or onActivityResult for that code. Only the review prompt
 * keeps state between calls, in the "app_review" shared preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.burglar.BurglarScheduleReceiver;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

/**
 * Declared abstract and holds only static members and constants, so it is used without instances.
 */
public abstract class AppUtils2 {

    public static final String API_BASE_URL = "https://service.example/v1/";

    /**
     * The platform SDK level is appended as a bare query item after "&"; for example, API 33 gives
     * an address ending "v=4000470&33".
     */
    public static final String HOME_URL = "http://portal.example?v=4000470&" + Build.VERSION.SDK_INT;

    /**
     * The URL-check service that the browsers ask about an address before they load it
     * (sendSignedGetRequest); its reply is the verdict as JSON.
     */
    public static final String URL_CHECK_API = "http://urlcheck.example/v1/check";

    /**
     * A GET address on target with the fields url, app (title), host, pkg and lang (extra) as
     * query parameters, signed by sign: the MD5 (hex) of that query.
     */
    public static String signedGetUrl(String target, String url, String title, String host, String pkg, String extra) {
        // The parameters are appended in a fixed order, and that order matters because the
        // signature below is computed over the encoded query exactly as built here.
        Uri.Builder builder = Uri.parse(target).buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("app", title)
                .appendQueryParameter("host", host)
                .appendQueryParameter("pkg", pkg)
                .appendQueryParameter("lang", extra);
        try {
            // The digest covers only the five fields, since sign is appended afterwards.
            // getEncodedQuery yields the percent-encoded text, so a checker has to hash that same
            // encoded form to match.
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            builder.appendQueryParameter("sign", HexUtils.toHex(digest));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the address is still returned, just without a sign parameter.
            e.printStackTrace();
        }
        return builder.build().toString();
    }

    /**
     * Non-cancelable prompt for one runtime permission. Accepting requests perm under code, so the
     * answer arrives in the activity's onRequestPermissionsResult. Declining finishes the
     * activity, so the screen is not used without the permission.
     */
    public static void showPermissionDialog(final Activity context, String message, final String perm, final int code) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setTitle(context.getString(R.string.app_permission_title));
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                PermissionUtils.requestPermissions(context, new String[]{perm}, code);
            }
        });

        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });
        dialog.show();
    }

    public static void showReviewDialog(final Activity context) {
        // Gated by a feature flag; when it is off, nothing is stored and no dialog appears.
        if(!FeatureFlags.isFeatureEnabled(310))return;
        // The same formatter writes and later parses the stored timestamp, so the text
        // round-trips; it works in the device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
        Date now = new Date(System.currentTimeMillis());
        String timeStr = df.format(now);
        // Once review_already is true in the app_review preferences, the prompt never appears from
        // here again.
        final PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context.getBaseContext());
        //アプリレビューのフラグ
        if(!prefs.context.getSharedPreferences("app_review", Context.MODE_PRIVATE).getBoolean("review_already", false)) {
            // On the first call, the current time is stored and control falls through to show the
            // dialog at once.
            if(TextUtils.isEmpty(prefs.context.getSharedPreferences("app_review", Context.MODE_PRIVATE).getString("review_timestamp", ""))) {
                prefs.context.getSharedPreferences("app_review", Context.MODE_PRIVATE).edit().putString("review_timestamp", timeStr).commit();
            } else {
                Date before = null;
                try {
                    before = df.parse(prefs.context.getSharedPreferences("app_review", Context.MODE_PRIVATE).getString("review_timestamp", ""));
                    // Counts whole days since the last showing, truncated by integer division: 71
                    // hours gives 2 and returns early, while 72 hours gives 3 and shows the
                    // prompt.
                    long day = (now.getTime() - before.getTime()) /1000 / (24 * 60 * 60);
                    if(3 > day) {
                        return;
                    }
                    // The timestamp is refreshed only when the prompt is about to show, so the
                    // prompt reappears at most every three days.
                    prefs.context.getSharedPreferences("app_review", Context.MODE_PRIVATE).edit().putString("review_timestamp", timeStr).commit();
                } catch (ParseException e) {
                    // If the stored timestamp cannot be parsed, it is left unchanged and the
                    // dialog is still shown.
                    e.printStackTrace();
                }

            }
            final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
            dialog.setTitle(context.getString(R.string.app_review_title));
            dialog.setMessage(context.getString(R.string.app_review_message));
            // Unlike the permission dialogs, this one can be dismissed with back or an outside
            // touch.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setNegativeText(context.getString(R.string.notification_del_dialog_btn_cancel));
            dialog.positiveButton.setText(context.getString(R.string.notification_del_dialog_btn_ok));
            dialog.setPositiveListener(new VpnDialogConfirmListener(dialog, context, prefs));
            dialog.setNegativeListener(new DialogDismissListener(dialog, 4));
            dialog.show();
        }

    }

    /**
     * Launches pkg only when it begins with one of the listed package prefixes; any other package
     * is ignored silently.
     */
    public static void launchThirdPartyApp(Activity context, String pkg) {
        try {
            String[] packageName = {"com.android.chrome", "jp.velberia.office"};
            for (String s : packageName) {
                // The first matching prefix launches the app and stops the loop, so the app is
                // started at most once.
                if (pkg.startsWith(s)) {
                    Log.d("3rd", "begin start,pkg:" + pkg);
                    launchAppByPackage(context, pkg);
                    break;
                }
            }
        }catch (Exception e){
            // Any failure, a null pkg included, is printed and swallowed.
            e.printStackTrace();
        }

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if clazz is already in the task, the activities above it
     * are finished and it is brought forward rather than stacked again.
     */
    public static void startActivityClearTop(Context context, Class clazz){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Returns to NewMainActivity, clearing the activities above it in the task.
     */
    public static void gotoMainActivity(Activity localActivity) {

        Intent it = new Intent();
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setClass(localActivity, NewMainActivity.class);
        localActivity.startActivity(it);
        // The caller is finished after the start request, so it is not left behind the main
        // screen.
        localActivity.finish();
    }

    /**
     * Writes the file entries of a ZIP file to the given target file;
     * a directory entry creates the target as a directory.
     *
     * @param file           the ZIP file to unzip
     * @param unzipDirectory the target to unzip to
     * @throws java.io.IOException unzipping failed.
     */
    public static void unzipFile(final File file, final File unzipDirectory) throws IOException {

        // The stream is opened before the try, so if the ZIP file cannot be opened, the
        // IOException escapes with nothing left to close.
        ZipInputStream zipInputStream = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(file)));

        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {

                    // Every file entry is written to this same target, so with several file
                    // entries each one truncates the previous one and only the last remains.
                    File newFile = unzipDirectory;

                    // The target's parent directory is created on demand. If that fails, the
                    // method logs and returns without an exception.
                    File fileDir = newFile.getParentFile();
                    if (fileDir != null) {
                        boolean isDirectoryCreated = fileDir.exists() || fileDir.mkdirs();
                        if (!isDirectoryCreated) {
                            FileLogger.logMessage(fileDir, "Can't create dir: ");
                            return;
                        }
                    }

                    // append is false, so an existing target file is overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile, false);
                    try {
                        int count;
                        // read returns -1 at the end of the current entry rather than the whole
                        // archive, so this loop copies one entry's bytes.
                        while ((count = zipInputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, count);
                        }

                        fileOutputStream.flush();
                    } finally {
                        closeQuietly(fileOutputStream);
                    }
                } else if (!unzipDirectory.exists()) {
                    boolean isDirectoryCreated = unzipDirectory.mkdirs();
                    if (!isDirectoryCreated) {
                        FileLogger.logMessage(unzipDirectory, "Can't create dir: ");
                        return;
                    }
                }
                // Closing each entry positions the stream for the next getNextEntry call.
                zipInputStream.closeEntry();
            }

        } finally {
            // The ZIP stream is closed on every path, including the early returns taken when a
            // directory cannot be created.
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Puts a shortcut to clazz, labelled name, on the home screen: from Android O through a pin
     * request, and before that through the legacy launcher broadcast.
     */
    public static void createShortcut(final Context context, Class clazz, String name) {
        // 添加快捷方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            // When the launcher cannot pin shortcuts, the call does nothing and reports nothing.
            if (manager.isRequestPinShortcutSupported()) {
                final Intent intent = new Intent(context, clazz);
                intent.setAction(Intent.ACTION_VIEW);

                // The fixed id "safebrowser_short" makes repeated calls describe the same
                // shortcut, and removeShortcut builds the same id.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, "safebrowser_short")
                                .setIcon(Icon.createWithResource(context, R.drawable.safebrowser_shortcut))
                                .setShortLabel(name)
                                .setIntent(intent)
                                .build();

                Intent pinnedShortcutCallbackIntent = new Intent();

                // The callback wraps an empty intent with request code 0. FLAG_IMMUTABLE is
                // included because newer platforms reject PendingIntents that carry no mutability
                // flag.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                        pinnedShortcutCallbackIntent, /* flags */ PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                ShortcutHelper.requestPinShortcut(manager, pinShortcutInfo,
                        successCallback.getIntentSender());
            }
        } else {
            final Intent setIntent = new Intent(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 创建快捷方式Intent
            setIntent.setClass(context, clazz);
            // Legacy launchers take the install request as a broadcast carrying the name, the icon
            // and the launch intent.
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式的名称
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // duplicate=false asks the launcher not to add a second shortcut with the same name.
            intent.putExtra("duplicate", false);

            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                    context, R.drawable.safebrowser_shortcut);

            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, setIntent);
            context.sendBroadcast(intent);
        }
    }

    //return true if granted
    public static boolean checkPermission(Context context, Activity activity, String permission, String hint, int requestCode, int requestCodeGotoSettings){

        // The status is read through context, while the rationale check and the request go through
        // activity. A false return only means a prompt was started; the real outcome arrives later
        // under requestCode or requestCodeGotoSettings.
        int perm = PermissionUtils.getPermissionStatus(context, permission);
        Log.d("Utils", String.format("%s permission: %d", permission, perm));
        if(perm != PackageManager.PERMISSION_GRANTED) {
            Log.d("Utils", "permission denied");
            // When PermissionUtils reports that a rationale should be shown, the user is sent to
            // this app's settings page through showSettingsDialog instead of getting another
            // system prompt.
            if(PermissionUtils.shouldShowRationale(activity, permission)) {
                showSettingsDialog(activity, hint, requestCodeGotoSettings);
                Log.d("Utils", "should show");
                return false;
            }
            else {
                Log.d("Utils", "should not show");
            }
            // Otherwise, the system permission prompt is shown directly.
            PermissionUtils.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }else {
            Log.d("Utils", "permission granted");
            return true;
        }
    }

    /**
     * Checks every permission in order, and an empty array returns true. At the first denied one,
     * it either opens the settings dialog, when any permission in the whole array wants a
     * rationale, or requests the whole array at once under request_code, already-granted
     * permissions included.
     */
    public static boolean checkPermissions(Context context, Activity activity, String[] permissions, String dialog_string, int request_code, int request_code_all){


        Log.d("Utils","request permissions: "+permissions.toString());
        for (String permission : permissions) {
            int ret = PermissionUtils.getPermissionStatus(context, permission);
            Log.d("Utils", String.format("request %s permission: %d", permission, ret));
            if(ret != PackageManager.PERMISSION_GRANTED) {
                Log.d("Utils", "permission pair denied");

                // The rationale scan covers all permissions, not only the denied one, and the
                // first hit sends the user to settings under request_code_all.
                for (String perm : permissions) {
                    if(PermissionUtils.shouldShowRationale(activity, perm)) {
                        Log.d("Utils", "should go setting:"+perm);
                        showSettingsDialog(activity, dialog_string, request_code_all);
                        Log.d("Utils", "should show");
                        return false;
                    }

                }
                Log.d("Utils", "should not show");


                PermissionUtils.requestPermissions(activity, permissions, request_code);
                return false;
            }
        }
        Log.d("Utils", "permission pair granted");
        return true;

    }

    /**
     * Returns true below API 24 or when notification policy access is held. Otherwise, it shows a
     * non-cancelable explanation whose two buttons go to PermissionDialogListener with kinds 0 and
     * 1, and returns false so the caller waits.
     */
    public static boolean checkDoNotDisturbPermission(final BaseActivity activity){
        // Get the notification manager
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Check for access on Android N and above
        if (Build.VERSION.SDK_INT >= 24
                && !nm.isNotificationPolicyAccessGranted()) {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(activity.getString(R.string.app_permission_title));
            dialog.setMessage(activity.getString(R.string.burglar_alarm_donotdisturb));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveListener(new PermissionDialogListener(dialog, activity, 0));
            dialog.setNegativeListener(new PermissionDialogListener(dialog, activity, 1));
            dialog.show();
            return false;
        }
        return true;
    }

    public static boolean hasOverlayPermission(Context context) {
            // Check if we can draw overlays
            if (!Settings.canDrawOverlays(context)) {
                return false;
            }
        return true;
    }

    /**
     * Explains with message why the overlay permission is needed; the button opens the system
     * overlay setting of packageName, whose result reaches activity under requestCode.
     */
    public static void requestOverlayPermission(Activity activity, String message, String packageName, int requestCode) {
        // The dialog cannot be left with back or an outside touch.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveListener(new ClickHandler2(builder, packageName, activity, requestCode, 2));
        builder.setSingleButton();
        builder.show();
    }

    /**
     * Returns whether usage-stats access appears to be granted. When it does not, it shows a
     * non-cancelable explanation whose accept button opens the usage access settings under code.
     */
    public static boolean checkUsageAccessPermission(final Activity context, final int code, String dialog_string){
        boolean hasPermission = false;

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // If no activity can open the usage access screen, hasPermission stays false and the
        // dialog is still shown.
        if (list.size() > 0) {
            long endTime = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
            // Access is inferred from the data: queryUsageStats over the span from epoch 0 to now
            // returns an empty list when the app lacks usage access, so a non-empty list counts as
            // granted.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, endTime);
            hasPermission = (stats != null) && ( ! stats.isEmpty());
        }

        if( ! hasPermission){
            Log.d("Utils", "package usage permission denied");
            final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
            dialog.setTitle(context.getString(R.string.app_permission_title));
            dialog.setMessage(dialog_string);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The return from settings arrives in onActivityResult under code, and nothing
                    // here records the grant, so the activity has to check again there.
                    context.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), code);
                }
            });
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        return hasPermission;
    }


    /**
     * Closes the specified stream.
     *
     * @param stream The stream to close.
     */
    public static void closeQuietly(final Closeable stream) {
        // A null stream is ignored, and an IOException on close is printed rather than thrown.
        // This lets the finally blocks in unzipFile close without hiding an earlier exception.
        if (stream != null) {
            try {
                stream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除快捷方式
     */
    public static void removeShortcut(final Context context, final String name) {
        // Before Android O, the legacy launcher is asked by broadcast to remove the shortcut. The
        // name, icon and TabSwitcherWebActivity launch intent are built as in createShortcut's
        // legacy branch, so they describe the same shortcut.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            final Intent setIntent = new Intent(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 删除快捷方式Intent
            setIntent.setClass(context, TabSwitcherWebActivity.class);
            final Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            // 快捷方式的名称
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            intent.putExtra("duplicate", false);

            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                    context, R.drawable.safebrowser_shortcut);

            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, setIntent);
            context.sendBroadcast(intent);
        }else{
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            final Intent intent = new Intent(context, TabSwitcherWebActivity.class);
            intent.setAction(Intent.ACTION_VIEW);

            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(context, "safebrowser_short")
                            .setIcon(Icon.createWithResource(context, R.drawable.safebrowser_shortcut))
                            .setShortLabel(name)
                            .setIntent(intent)
                            .build();

            Intent pinnedShortcutCallbackIntent = new Intent();

            PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                    pinnedShortcutCallbackIntent, /* flags */ PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * 安装apk
     */
    public static void installApk(final Context context ,final String path, final int code) {
        // Exceptions, such as a path outside the FileProvider's configured directories, are logged
        // and swallowed.
        try{
            final Intent install_intent = new Intent(Intent.ACTION_VIEW);
            final Uri uri;
            if(Build.VERSION.SDK_INT >= 24){
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(path));
                install_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }else{
                uri = Uri.fromFile(new File(path));
                // setFlags replaces any earlier flags, so each branch sets its own; only the
                // pre-24 branch adds NEW_TASK at this point.
                install_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            install_intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            if(context instanceof Activity){
                // A positive code asks for a result, while zero or a negative code starts the
                // installer without one.
                if(code > 0){
                    ((Activity)context).startActivityForResult(install_intent, code);
                }else{
                    context.startActivity(install_intent);
                }

            }else{
                // A non-Activity context has to start activities in a new task, and addFlags keeps
                // the URI grant flags set above.
                install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install_intent);
            }
        } catch(Exception e){
            Log.e("KMS-Intsall", e.getMessage(), e);
        }
    }

    /**
     * Starts pkg's launcher activity, and returns silently when the package is not installed or
     * exposes no launcher activity.
     */
    public static void launchAppByPackage(Activity cxt, String pkg) {
        PackageInfo pi = null;
        try {
            pi = cxt.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null)
            return;

        // 创建要启动的应用的Intent和ComponentName
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> resolveInfoList = cxt
                .getPackageManager().queryIntentActivities(
                        resolveIntent, 0);

        if (resolveInfoList.isEmpty())
            return;
        // When there are several launcher activities, the first one returned by the package
        // manager is started.
        ResolveInfo resolveinfo = resolveInfoList.iterator().next();
        if (resolveinfo == null)
            return;

        String packageName = resolveinfo.activityInfo.packageName; // 应用包名
        String className = resolveinfo.activityInfo.name; // 主Activity名称

        // An explicit component intent starts exactly that activity instead of letting the system
        // choose.
        ComponentName componentName = new ComponentName(packageName,
                className);

        // 创建Intent对象，action为ACTION_MAIN，category为CATEGORY_LAUNCHER，这是启动Android应用程序入口所需要的参数
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        Log.d("3rd", "real start,pkg:" + packageName + ",clssName:" + className);
        cxt.startActivity(intent);
    }

    /**
     * Returns true only when the device reports FEATURE_CAMERA, a camera facing away from the
     * screen, and the camera service lists more than one id; an access error counts as false.
     */
    public static boolean hasMultipleCameras(ContextWrapper contextWrapper) {
        CameraManager manager =
                (CameraManager) contextWrapper.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (contextWrapper.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA)
                    && manager.getCameraIdList().length > 1) {
                return true;
            }
        } catch (CameraAccessException e) {
            // Ignore
        }
        return false;
    }

    /**
     * Formats a size given in kilobytes as MB or GB with two decimals: 2048 gives "2.00 MB" and
     * 3145728 gives "3.00 GB". Exactly 1048576 is not above the GB threshold, so it gives "1024.00
     * MB", and zero gives "0.00 MB". Negative values mirror this, for example -2048 gives "-2.00
     * MB".
     */
    public static String formatSizeKb(double sizeKb) {

        double m = 1048576.0000d;
        double k = 1024.0000d;

        String unit = "";
        double size = 0.00d;

        if (sizeKb > m) {
            size = sizeKb / m;
            unit = " GB";
        }else if(sizeKb > 0){
            size = sizeKb / k;
            unit = " MB";
        }
        else {
            if(sizeKb < -(m)){
                size = sizeKb / m;
                unit = " GB";
            }else{
                size = sizeKb / k;
                unit = " MB";
            }
        }
        // Locale.US fixes the decimal point as "." whatever the device language is.
        return String.format(Locale.US, "%.2f", size)+unit;
    }

    /**
     * Switches to GB only above 1024 MB: 1536 gives "1.50GB" and 1024 gives "1024.00MB". No locale
     * is passed, so the decimal separator follows the device's default locale.
     */
    public static String formatSizeMb(double sizeMb){

        if (sizeMb > 1024) {
            double size = sizeMb / 1024.0;
            return String.format("%.2fGB", size);
        }
        else{
            return String.format("%.2fMB", sizeMb);
        }
    }

    /**
     * Returns the first address, IPv4 or IPv6, in interface enumeration order that is neither
     * loopback nor link-local. It returns an empty string when none is found or the interfaces
     * cannot be listed.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(intf.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        String ip = inetAddress.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取语言代码
     */
    public static String getLanguageCode(final Context context){

        // Only Chinese and English are told apart; every other language, Japanese "ja" included,
        // maps to "jp", so "fr" also gives "jp".
        String lg = context.getResources().getConfiguration().locale.getLanguage();

        if(lg.endsWith("zh")){
            return "zh";
        }else if(lg.endsWith("en")){
            return "en";
        }else{
            return "jp";
        }

    }

    /**
     * Resolves the activity that answers the HOME intent. It falls back to "com.android.launcher"
     * when no activity info is resolved, or when the answer is the "android" package, which is the
     * system chooser shown when no default home is set.
     */
    public static String getLauncherPackage(final Context context) {
        final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(homeIntent, 0);
        if (info.activityInfo == null) {
            return "com.android.launcher";
        }
        if (info.activityInfo.packageName.equals("android")) {
            return "com.android.launcher";
        } else {
            return info.activityInfo.packageName;
        }
    }

    public static void bindTextWatcher(EditText textView) {
        textView.addTextChangedListener(new EditTextWatcher(textView, 4));
    }

    public static boolean isNetworkConnected(final Context context){

        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false; otherwise the active network's connected
        // state decides.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * Hands url to whichever app handles ACTION_VIEW for it. If no such app exists, startActivity
     * throws ActivityNotFoundException, which is not caught here.
     */
    public static void openUrl(Activity activity, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Builds digitCount characters drawn uniformly from 1 to 9. Zero never appears, so the result
     * has no leading zero, and a count of zero or less gives an empty string.
     */
    public static String randomDigits(int digitCount) {
        char digit[] = {'1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuffer sb = new StringBuffer();
        Random rd = new Random();
        for (int i = 0; i < digitCount; i++) {
            sb.append(digit[rd.nextInt(digit.length)]);
        }
        return sb.toString();
    }

    /**
     * Returns the smallest integer rectangle around the points, with coordinates truncated by the
     * int cast. left and top start at Integer.MAX_VALUE so that an ordinary first point replaces
     * them, and right and bottom are forced from point 0. For (3,5),(1,8) the result is left 1,
     * top 5, right 3, bottom 8. An empty array returns MAX_VALUE, MAX_VALUE, 0, 0.
     */
    public static Rect getBoundingRect(PointF[] points) {
        Rect rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
        for (int i = 0; i < points.length; i++) {
            if (points[i].x < rect.left) {
                rect.left = (int)points[i].x;
            }
            if (i == 0 || points[i].x > rect.right) {
                rect.right = (int)points[i].x;
            }
            if (points[i].y < rect.top) {
                rect.top = (int)points[i].y;
            }
            if (i == 0 || points[i].y > rect.bottom) {
                rect.bottom = (int)points[i].y;
            }
        }

        return rect;
    }

    /**
     * Compares the default display's current size: taller than wide counts as portrait, and a
     * square display counts as not portrait.
     */
    public static boolean isPortrait(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y > size.x;
    }

    /**
     * Does nothing unless both the server feature flag and AppUtils.isFeatureOpened allow it.
     */
    public static void registerLocationAlarm(Context context) {
        if (!FeatureFlags.isServerEnabled())
            return;

        if (!AppUtils.isFeatureOpened(context))
            return;

        Intent intent = new Intent(context, BurglarScheduleReceiver.class);
        // Any alarm registered under this action is cancelled first. It is then registered again
        // for BurglarScheduleReceiver with the current elapsed realtime and one minute in
        // milliseconds.
        DeviceUtils.cancelAlarm(context, intent, "jp.velberia.kmsplus.burglar.schedule");
        DeviceUtils.registerAlarm(context, "jp.velberia.kmsplus.burglar.schedule",
                SystemClock.elapsedRealtime(), 60 * 1000L, intent);
        Log.d("Utils", "registered a alarm for location scheduler");
    }

    /**
     * Accepts only http and https URLs; other schemes, such as file, give false.
     */
    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * Returns at once; the HttpPostTask built from cmd, handler, url and values runs on the shared
     * thread pool from AppContext.
     */
    public static void executeInBackground(int cmd, Handler handler, String url, HashMap<String, String> values) {
        AppContext.getInstance().threadPool.execute(new HttpPostTask(cmd, handler, url, values));
    }

    /**
     * Non-cancelable prompt showing string. Accepting opens the general settings screen when the
     * first scan value is true, or this app's details page otherwise, including when scan is
     * omitted. Both are started under code, so the activity is told when the user returns.
     */
    public static void showSettingsDialog(final Activity context, final String string, final int code, final boolean... scan){
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setTitle(context.getString(R.string.splash_auth_title));
        dialog.setMessage(string);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(scan.length>0 && scan[0]){
                    Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivityForResult(intentSetting, code);
                }else {
                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                    Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    context.startActivityForResult(intentSetting, code);
                }
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

}
