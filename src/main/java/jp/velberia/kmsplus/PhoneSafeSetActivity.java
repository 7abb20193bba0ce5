/*
 * Builds the settings screen as several corner-styled list views, each filled by its own
 * ItemListAdapter, with rows chosen by FeatureFlags checks and by whether an auth code is stored.
 * Row clicks go through one shared listener, and static helpers compose feedback e-mails that
 * carry device, network and authorization details. Installing a downloaded update runs as a chain:
 * checkIsAndroidOForInstallApk may request the install permission (10010), a refusal opens the
 * unknown-sources settings (10012), and returning from there repeats the check before installApk
 * starts the package installer. Each time the window regains focus, the update-check row is
 * recolored by comparing the stored and installed version codes.
 */
package jp.velberia.kmsplus;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.AutoUpdateSwitch;
import unnamed.ConnectionTracker;
import unnamed.FeatureFlags;
import unnamed.FeedbackConfirmListener;
import unnamed.ItemClickListener;
import unnamed.ItemListAdapter;
import unnamed.LicenseChecker;
import unnamed.PermissionUtils;
import unnamed.PhoneSafePrefs;
import unnamed.StringUtils;
import unnamed.SwitchItemBase;
import unnamed.UpdateCheckTask;

public class PhoneSafeSetActivity extends BaseActivity {

    /**
     * Created lazily in init, and only when the launching intent asks for an automatic update
     * check.
     */
    protected ConnectionTracker updateMgr;
    /**
     * Set in init only when the legacy branch is not taken and flag 310 or 102 is on; otherwise it
     * stays null.
     */
    private ItemListAdapter mFirstAdapter;
    /**
     * Created and started in init only when flag 215 is enabled; otherwise it is null, which is
     * also what getTapnow returns.
     */
    private LicenseChecker tapnow;
    /**
     * One listener instance is shared by every list view set up through initListView.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener();
    private static final int REQ_RESET_SERIAL = 1000;

    /**
     * Position of the update-check row in the third list. It is 0, or 1 when the AutoUpdateSwitch
     * row is added first; refreshUpdateItem reads the row at this index.
     */
    int indexOfAutoUpdateItem = 0;

    /**
     * Treats every clicked row as a SwitchItemBase and lets it handle the click; a row of any
     * other type fails the cast.
     */
    public static void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        SwitchItemBase item = (SwitchItemBase) parent.getItemAtPosition(position);
        item.onItemClick();
    }

    /**
     * Builds an e-mail send intent. Its body lists the device model, SDK level, a fixed app
     * version string, the stored auth code, the network operator, the local IP, the stored auth
     * result code, any recorded device-id error and the chosen reason. current_feedback[0] indexes
     * feedback_reasons, so it must stay within 0 to 3 for the four reasons built in feedback.
     */
    public static void onFeedbackConfirm(Activity activity, final String[] feedback_reasons,
                                         final int[] current_feedback, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.app_feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_title, activity.getString(R.string.new_app_name)));

        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder sb = new StringBuilder("Device type: " + Build.MODEL +
            "\nOS version: " + Build.VERSION.SDK_INT +
            "\nApp version: 4.0.4.70.0133aa3" +
            "\nSerial Number: " + PhoneSafePrefs.getInstance(activity).getAuthCode() +
            "\nOperator: " + telManager.getNetworkOperatorName() +
            "\nIP: " + AppUtils2.getLocalIpAddress() +
            "\nResult Code: " + PhoneSafePrefs.getInstance(activity).context.getSharedPreferences("phone_safe", 0).getInt("auth_result_code", 0) +
            "\nDevice id error: " + activity.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE).getString("device_id_error", "") +
            "\nReason: " + feedback_reasons[current_feedback[0]]);

        // Flag 310 picks which mail template wraps the collected details; the details go in as
        // that template's format argument.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(FeatureFlags.isEnabled(310) ? R.string.feedback_mail_1 : R.string.feedback_mail_2, sb.toString()));
        // The mailto selector limits matching apps to e-mail handlers, while the ACTION_SEND
        // payload still carries the recipient, subject and body.
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        Intent chooserIntent = intent;
        // If nothing resolves the intent, it is wrapped in a chooser. An ActivityNotFoundException
        // is only logged, so the method returns without sending.
        if (null == componentName) {
            chooserIntent = Intent.createChooser(intent, activity.getString(R.string.feedback_title, activity.getString(R.string.new_app_name)));
        }

        try {
            activity.startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static ItemListAdapter getFirstAdapter(PhoneSafeSetActivity activity) {
        return activity.mFirstAdapter;
    }

    public static LicenseChecker getTapnow(PhoneSafeSetActivity activity) {
        return activity.tapnow;
    }

    /**
     * Shows a dialog with four reason radio buttons and attaches a FeedbackConfirmListener to OK,
     * handing it the reasons and the selection holder. The one-element array lets the lambda
     * update the choice; it starts at 0, the first reason.
     */
    public static void feedback(Activity activity) {
        final int[] current_feedback = {0};
        String[] feedback_reasons = new String[]{
                activity.getString(R.string.feedback_reason_1),
                activity.getString(R.string.feedback_reason_2),
                activity.getString(R.string.feedback_reason_3),
                activity.getString(R.string.feedback_reason_4)};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_dialog);
        builder.setTitle(activity.getString(R.string.app_feedback_title));

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);

        // Maps each radio id to its reason index; an unmatched id leaves the previous index in
        // place.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.feedback_1) {
                current_feedback[0] = 0;
            } else if (checkedId == R.id.feedback_2) {
                current_feedback[0] = 1;
            } else if (checkedId == R.id.feedback_3) {
                current_feedback[0] = 2;
            } else if (checkedId == R.id.feedback_4) {
                current_feedback[0] = 3;
            }
        });

        // Hides the feedback_time view unless flag 310 is on.
        if (!FeatureFlags.isEnabled(310))
            view.findViewById(R.id.feedback_time).setVisibility(View.GONE);

        AlertDialog.OnClickListener listener = new FeedbackConfirmListener(activity, 1, feedback_reasons, current_feedback);

        builder.setView(view);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, listener);

        builder.show();
    }

    /**
     * Picks a format string resource by version bucket. FeatureFlags.versionCode 321 maps to 300,
     * 200 to 299 map to 200, 100 to 199 map to 100, and any other value is used as is, so 215
     * gives 200 while 305 stays 305. The resource name comes from StringUtils.concatWithNumber
     * with the prefix app_feedback_formate_; if no such string exists, getIdentifier yields 0 and
     * getString throws Resources.NotFoundException.
     */
    private static String format(Context context, Object... args) {
        int pkgType = FeatureFlags.versionCode;
        if (pkgType == 321) {
            pkgType = 300;
        } else if ((pkgType >= 200) && (pkgType < 300)) {
            pkgType = 200;
        } else if ((pkgType >= 100) && (pkgType < 200)) {
            pkgType = 100;
        }

        String formats = context.getString(context.getResources().getIdentifier(StringUtils.concatWithNumber(pkgType,"app_feedback_formate_"), "string", context.getPackageName()));
        return String.format(formats, args);
    }

    /**
     * Formats the app label, version code, version name, device model and OS release. The version
     * name falls back to an empty string if the package lookup fails.
     */
    private static String getSubject(Context context) {
        // Resolve app name.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appName = applicationInfo.loadLabel(pm).toString();

        // Resolve app version.
        String appVer;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVer = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVer = "";
        }

        return format(context, appName, FeatureFlags.versionCode, appVer, Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * Fills the list views in turn: the first list, the badge list, the terminal list, the second
     * list and the third list of general rows. It then optionally starts an update check.
     */
    private void init() {

        final ItemListAdapter adapter = new ItemListAdapter();
        // Legacy builds put item type 4 in the first list. Otherwise, flag 310 or 102 puts type 12
        // there and keeps the adapter in mFirstAdapter; with neither, no adapter is set on that
        // list here.
        if (FeatureFlags.isLegacy()) {
            adapter.addItem(new PhoneSafeSetItem(this, getBaseContext(), 4));
            initListView(R.id.phone_safe_set_listview1, adapter);

            findViewById(R.id.phone_safe_set_listview1).setVisibility(View.VISIBLE);
        } else if (FeatureFlags.isEnabled(310) || FeatureFlags.isEnabled(102)) {
            mFirstAdapter = adapter;
            adapter.addItem(new PhoneSafeSetItem(this, getBaseContext(), 12));
            initListView(R.id.phone_safe_set_listview1, adapter);

            findViewById(R.id.phone_safe_set_listview1).setVisibility(View.VISIBLE);
        }

        // Starts the LicenseChecker service on builds with flag 215.
        if (FeatureFlags.isEnabled(215)) {
            tapnow = new LicenseChecker(getApplicationContext());
            tapnow.initService();
        }


        final ItemListAdapter settingsApter = new ItemListAdapter();
        settingsApter.addItem(new PhoneSafeSetItem(this, this, 13));
        initListView(R.id.phone_safe_set_listview_badge, settingsApter);
        findViewById(R.id.phone_safe_set_listview_badge).setVisibility(View.VISIBLE);

        if ((!FeatureFlags.isEnabled(104) && FeatureFlags.isPremium() && !FeatureFlags.isTrial() && !FeatureFlags.isEnabled(108) && !FeatureFlags.isEnabled(109) && !FeatureFlags.isEnabled(110))
                || FeatureFlags.isEnabled(215)
                || (FeatureFlags.isEnabled(101) && PhoneSafePrefs.getInstance(this).getBooleanPref("litcity", false))
                || (FeatureFlags.isEnabled(108) && PhoneSafePrefs.getInstance(this).getBooleanPref("litcity", false) && !FeatureFlags.isEnabled(103) && !FeatureFlags.isEnabled(107))) {
            final ItemListAdapter adapter_new = new ItemListAdapter();
            adapter_new.addItem(new PhoneSafeSetItem(this, getBaseContext(), 5));
            initListView(R.id.phone_safe_set_listview_terminal, adapter_new);
            findViewById(R.id.phone_safe_set_listview_terminal).setVisibility(View.VISIBLE);
        }

        // Terminal setting.
        final ItemListAdapter adapter_new = new ItemListAdapter();
        // Type 5 is added here for flag 103 or 107 builds, ahead of type 7, which every build
        // gets.
        if (FeatureFlags.isEnabled(103) || FeatureFlags.isEnabled(107))
            adapter_new.addItem(new PhoneSafeSetItem(this, getBaseContext(), 5));

        adapter_new.addItem(new PhoneSafeSetItem(this, getBaseContext(), 7));
        initListView(R.id.phone_safe_set_listview_terminal, adapter_new);

        findViewById(R.id.phone_safe_set_listview_terminal).setVisibility(View.VISIBLE);

        final ItemListAdapter adapter_2nd = new ItemListAdapter();
        adapter_2nd.addItem(new PhoneSafeSetItem(this, getBaseContext(), 6));
        initListView(R.id.phone_safe_set_listview2, adapter_2nd);

        findViewById(R.id.phone_safe_set_listview2).setVisibility(View.VISIBLE);

        // Setting others.
        final ItemListAdapter adapter_3rd = new ItemListAdapter();
        //version update.
        if ((FeatureFlags.isPremium() || FeatureFlags.isStandard() || FeatureFlags.isEnabled(215) || FeatureFlags.isEnabled(321)) && !FeatureFlags.isEnabled(104) && !FeatureFlags.isEnabled(102) && !FeatureFlags.isEnabled(110)) {
            // Counting the AutoUpdateSwitch moves the update-check row to position 1, which
            // refreshUpdateItem relies on.
            indexOfAutoUpdateItem++;
            adapter_3rd.addItem(new AutoUpdateSwitch(this, getBaseContext()));
        }

        //check
        PhoneSafeSetItem setItem = new PhoneSafeSetItem(this, getBaseContext(), 1);
        // With flag 320 the type 1 row is skipped, so indexOfAutoUpdateItem points at the type 2
        // row instead.
        if (!FeatureFlags.isEnabled(320))
            adapter_3rd.addItem(setItem);
        PhoneSafeSetItem setItem_0 = new PhoneSafeSetItem(this, getBaseContext(), 2);
        adapter_3rd.addItem(setItem_0);

        // Types 10 and 11 appear only when an auth code is stored; TextUtils.isEmpty also treats a
        // null code as absent.
        if (!TextUtils.isEmpty(PhoneSafePrefs.getInstance(this).getAuthCode())) {
            PhoneSafeSetItem setItem_1 = new PhoneSafeSetItem(this, getBaseContext(), 10);
            adapter_3rd.addItem(setItem_1);

            if (FeatureFlags.isEnabled(310) || FeatureFlags.isEnabled(102) || FeatureFlags.isEnabled(110)) {
                PhoneSafeSetItem setItem_x = new PhoneSafeSetItem(this, getBaseContext(), 11);
                adapter_3rd.addItem(setItem_x);
            }
        }

        // Type 3 is left out on flag 110 builds.
        if (!FeatureFlags.isEnabled(110)) {
            PhoneSafeSetItem setItem_2 = new PhoneSafeSetItem(this, getBaseContext(), 3);
            adapter_3rd.addItem(setItem_2);
        }

        // Types 8 and 9 are added together when any of these nine flags is on.
        if ((FeatureFlags.isEnabled(310) || FeatureFlags.isEnabled(108) || FeatureFlags.isEnabled(104) || FeatureFlags.isEnabled(207) || FeatureFlags.isEnabled(202) || FeatureFlags.isEnabled(102) || FeatureFlags.isEnabled(109) || FeatureFlags.isEnabled(103) || FeatureFlags.isEnabled(107))) {
            PhoneSafeSetItem setItem_5_1 = new PhoneSafeSetItem(this, getBaseContext(), 8);
            adapter_3rd.addItem(setItem_5_1);

            PhoneSafeSetItem setItem_5_2 = new PhoneSafeSetItem(this, getBaseContext(), 9);
            adapter_3rd.addItem(setItem_5_2);
        }

        initListView(R.id.phone_safe_set_listview3, adapter_3rd);

        // Auto check update
        Intent intent = getIntent();
        // A true update extra runs UpdateCheckTask on the thread pool with the tracker's active
        // field cleared. A tracker that already exists is reused and also has active reset.
        if (intent != null) {
            boolean autoCheck = intent.getBooleanExtra("update", false);
            if (autoCheck) {
                //do auto check version here.
                if (null == updateMgr) {
                    updateMgr = new ConnectionTracker(getBaseContext());
                }
                updateMgr.active = false;

                final UpdateCheckTask mUpdateTask = new UpdateCheckTask(updateMgr, this);
                mUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Binds the adapter, applies the list's corner styling and attaches the shared click listener.
     * The id must refer to a CornerListView in the layout, or the cast fails.
     */
    private void initListView(final int listView, ItemListAdapter adapter) {
        CornerListView listView0 = (CornerListView) findViewById(listView);
        listView0.setAdapter(adapter);
        listView0.initCorners();

        listView0.setOnItemClickListener(itemClickListener);
    }

    /**
     * Does nothing when the update APK file from PhoneSafePrefs is missing. From Android N the
     * file is exposed through FileProvider under the package name plus .fileprovider, and read and
     * write URI grants go to each package whose activity can view it. Earlier releases pass a
     * plain file URI.
     */
    private void installApk() {
        File file = PhoneSafePrefs.getInstance(this).getUpdateApkFile();
        if (!file.exists())
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Compares the version code saved under save_version_code, read with 0L as the default
     * argument, against the installed versionCode. For example, saved 71 against installed 70
     * gives true. If the app's own package cannot be found, the installed code counts as -1, so
     * any saved value of 0 or more reports an update.
     */
    private boolean needUpdate() {
        int versionCode = (int) PhoneSafePrefs.getInstance(this).getLongPref(0L, "save_version_code");
        Context context = PhoneSafePrefs.getInstance(this).context;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode > (null == packageInfo ? -1 : packageInfo.versionCode);
    }

    /**
     * From Android O, installing needs this app's unknown-sources permission. Without it, a
     * request with code 10010 is made and onRequestPermissionsResult continues the flow; earlier
     * releases install directly.
     */
    public void checkIsAndroidOForInstallApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                installApk();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10010);
            }
        } else {
            installApk();
        }
    }

    /**
     * Gives the row's summary the highlight color when needUpdate reports a newer saved version,
     * and the normal color otherwise. The row at indexOfAutoUpdateItem must be a PhoneSafeSetItem,
     * and only type 1 rows are recolored, so a type 2 row at that position is left as is.
     */
    private void refreshUpdateItem() {
        CornerListView listView = findViewById(R.id.phone_safe_set_listview3);
        PhoneSafeSetItem setItem = (PhoneSafeSetItem) listView.getAdapter().getItem(indexOfAutoUpdateItem);
        Context context = setItem.context;

        // Highlight the update check item when a newer version is known.
        if (setItem.itemType == 1) {
            boolean needUpdate = setItem.activity.needUpdate();
            TextView statusView = setItem.summaryText;
            if (needUpdate) {
                statusView.setTextColor(context.getColor(R.color.highlight));
            } else {
                statusView.setTextColor(context.getColor(R.color.normal));
            }
        }
    }

    /**
     * Composes the same e-mail as onFeedbackConfirm, but with a fixed reason taken from the
     * fishing_server_error string and no dialog.
     */
    public static void startFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.app_feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_title, activity.getString(R.string.new_app_name)));

        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder sb = new StringBuilder("Device type: " + Build.MODEL +
                "\nOS version: " + Build.VERSION.SDK_INT +
                "\nApp version: 4.0.4.70.0133aa3" +
                "\nSerial Number: " + PhoneSafePrefs.getInstance(activity).getAuthCode() +
                "\nOperator: " + telManager.getNetworkOperatorName() +
                "\nIP: " + AppUtils2.getLocalIpAddress() +
                "\nResult Code: " + PhoneSafePrefs.getInstance(activity).context.getSharedPreferences("phone_safe", 0).getInt("auth_result_code", 0) +
                "\nDevice id error: " + activity.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE).getString("device_id_error", "") +
                "\nReason: " + activity.getString(R.string.fishing_server_error));

        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(FeatureFlags.isEnabled(310) ? R.string.feedback_mail_1 : R.string.feedback_mail_2, sb.toString()));
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        Intent chooserIntent = intent;
        if (null == componentName) {
            chooserIntent = Intent.createChooser(intent, activity.getString(R.string.feedback_title, activity.getString(R.string.new_app_name)));
        }

        try {
            activity.startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * When a serial-reset child returns result 999, this screen broadcasts the serial_reset
     * action, passes 999 on to its own caller and closes. Returning from the unknown-sources
     * settings (10012) repeats the permission check whatever the result code is, so the install
     * goes ahead only if the permission is now granted; otherwise it is requested again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_RESET_SERIAL: {
                if (resultCode == 999) {
                    Intent closApp = new Intent("jp.velberia.kmsplus.serial_reset");
                    sendBroadcast(closApp);
                    setResult(999);
                    finish();
                }
                break;
            }
            case 10012:
                checkIsAndroidOForInstallApk();
                break;
        }
    }

    /**
     * The header title and content layout are set before super.onCreate. init runs afterwards
     * because it looks up the list views from that layout by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.setting);
        setCustomContentView(R.layout.activity_phone_safe_set);

        super.onCreate(savedInstanceState);

        init();

    }

    /**
     * A grant for request 10010 installs at once. A denial or an empty result opens the system
     * unknown-app-sources settings, whose return arrives in onActivityResult as request 10012.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10010) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, 10012);

            }
        }
    }

    /**
     * Refreshing on every focus gain recolors the update row after the user returns from other
     * screens or dialogs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshUpdateItem();
        }
    }
}
