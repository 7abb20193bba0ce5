/*
 * A settings row whose behavior is chosen by an integer item type: bind fills in the title, the
 * switch image, the arrow and the new-items badge for that type, and onToggle runs that row's
 * action. Both methods branch on the same itemType values, so a new type needs a title in bind and
 * an action in onToggle. Actions use FeatureFlags build-channel checks to choose between an update
 * check, store pages and web pages, and also open other activities of the app, show dialogs or
 * send a request to a license service. The shared preference flag notification_has_new links the
 * two methods: bind shows the badge from it, and the notification-list action clears it.
 */
package jp.velberia.kmsplus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.text.DateFormat;
import java.util.Calendar;

import jp.velberia.kmsplus.push.NotificationListActivity;
import jp.velberia.kmsplus.push.ViewNotificationActivity;
import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity;

import unnamed.AppUtils;
import unnamed.ConnectionTracker;
import unnamed.FeatureFlags;
import unnamed.LicenseChecker;
import unnamed.PhoneSafePrefs;
import unnamed.SwitchItemBase;
import unnamed.ToolbarSettingClickListener;
import unnamed.UpdateCheckTask;

/**
 * Extends SwitchItemBase, which supplies the itemLayout, titleText, switchImage, arrowView and
 * newBadgeView views used below.
 */
public final class PhoneSafeSetItem extends SwitchItemBase {
    public final PhoneSafeSetActivity activity;
    /**
     * Selects the row's title in bind and its action in onToggle. Type 13 also gets the other
     * minimum height and a visible switch image, and a value with no matching case gets no action.
     */
    public final int itemType;
    public final Context context;

    /**
     * Stores the three arguments, then sets the row's minimum height from a dimension resource:
     * item_min_height_1 for type 13 and item_min_height_2 for every other type.
     */
    public PhoneSafeSetItem(PhoneSafeSetActivity paramPhoneSafeSetActivity, Context paramContext,
        int paramInt) {
        super(paramContext);
        activity = paramPhoneSafeSetActivity;
        itemType = paramInt;
        context = paramContext;
        Resources localResources = paramPhoneSafeSetActivity.getResources();
        itemLayout.setMinimumHeight(localResources
            .getDimensionPixelSize(itemType == 13 ? R.dimen.item_min_height_1 : R.dimen.item_min_height_2));
    }

    /**
     * Runs one action for the itemType. Every listed case returns except 13, which leaves the
     * switch and reaches the notification-settings launch at the end. The default case and
     * unlisted types do nothing.
     */
    @Override
    public final void onToggle() {
        PhoneSafeSetActivity localPhoneSafeSetActivity = activity;
        // Starts empty so that a version code with no store page leaves nothing to open. Case 2
        // reuses it to hold the version name.
        String str1 = "";
        switch (itemType) {
            case 1:
                // These builds check for updates in the app; the others open their store page.
                if (!FeatureFlags.isChannel(102)
                    && (FeatureFlags.isSelfUpdateEdition() || FeatureFlags.isSelfUpdateVariant()
                    || FeatureFlags.isChannel(215)
                    || FeatureFlags.isChannel(321) || FeatureFlags
                    .isChannel(999))) {
                    // The tracker is created on first use and cached in the activity's updateMgr,
                    // so later checks reuse the same instance.
                    ConnectionTracker localUpdateProcessor = localPhoneSafeSetActivity.updateMgr;
                    if (localUpdateProcessor == null) {
                        localUpdateProcessor = new ConnectionTracker(
                            localPhoneSafeSetActivity.getBaseContext());
                        localPhoneSafeSetActivity.updateMgr = localUpdateProcessor;
                    }
                    // Reset to false before each check. UpdateCheckTask gets the tracker and the
                    // activity and runs on the shared thread pool, so onToggle returns without
                    // waiting for it.
                    localUpdateProcessor.active = false;
                    new UpdateCheckTask(localUpdateProcessor, localPhoneSafeSetActivity)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                // Picks the store page from the build's version code: 102 and 310 each have their
                // own page, every listed code keeps str1 empty, and any other code uses the
                // default page. For example, code 200 leaves str1 empty, and the method returns
                // below without opening anything.
                switch (FeatureFlags.versionCode) {
                    default:
                        str1 = "https://play.google.com/store/apps/details?id=com.ikingsoftjp.mguardpro";
                        break;
                    case 100:
                    case 101:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                    case 120:
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    case 226:
                    case 227:
                    case 228:
                    case 229:
                    case 230:
                    case 231:
                    case 232:
                    case 233:
                    case 320:
                    case 321:
                        break;
                    case 102:
                        str1 = "https://play.google.com/store/apps/details?id=com.ikingsoftjp.mguardprooem5_kms&hl=ja";
                        break;
                    case 310:
                        str1 = "https://play.google.com/store/apps/details?id=com.ikingsoftjp.mguard";
                        break;
                }
                // An empty string here means the version code was one of the codes with no store
                // page.
                if (TextUtils.isEmpty(str1)) {
                    return;
                }
                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(str1));
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                // started from the base context rather than from an activity.
                storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localPhoneSafeSetActivity.getBaseContext().startActivity(storeIntent);
                return;
            case 2:
                // If the version lookup fails, only the stack trace is printed. str1 then stays
                // empty and the about text is formatted with an empty version.
                PackageInfo localPackageInfo = null;
                Context localContext = PhoneSafePrefs.getInstance(
                    localPhoneSafeSetActivity.getBaseContext()).context;
                PackageManager localPackageManager = localContext.getPackageManager();
                try {
                    localPackageInfo = localPackageManager.getPackageInfo(localContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                    localNameNotFoundException.printStackTrace();
                }
                if (localPackageInfo != null) {
                    str1 = localPackageInfo.versionName;
                }
                PhoneSafePrefs.getInstance(localPhoneSafeSetActivity.getBaseContext());
                Calendar calendar = Calendar.getInstance();
                // Uses today's date at the moment of the tap, in the device's medium date format,
                // not a build or install date.
                String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
                Context c = context;
                // The app name and the description are joined into one format string, and its
                // specifiers are filled with the version name and then the date. A third specifier
                // in the resources would make format throw, because only two arguments are passed.
                String aboutText = String.format(c.getString(R.string.app_name) + c.getString(R.string.app_about_desc), str1, dateText);
                View dialogView = localPhoneSafeSetActivity.getLayoutInflater().inflate(R.layout.layout_tip_dialog, null);
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(localPhoneSafeSetActivity);
                ((TextView) dialogView.findViewById(R.id.title)).setText(R.string.app_about_tip);
                if (!TextUtils.isEmpty(aboutText)) {
                    ((TextView) dialogView.findViewById(R.id.content)).setText(aboutText);
                }
                // Every channel except 108 gets a license link in the second content view.
                // LinkMovementMethod is what makes the anchor respond to taps.
                if (!FeatureFlags.isChannel(108)) {
                    Spanned licenseLink = Html.fromHtml("<a href=\'http://www.apache.org/licenses/LICENSE-2.0\'>"
                        + dialogView.getResources().getString(R.string.open_license) + "</a>");
                    TextView licenseView = (TextView) dialogView.findViewById(R.id.content2);
                    licenseView.setVisibility(View.VISIBLE);
                    licenseView.setText(licenseLink);
                    licenseView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // The negative button is hidden, so the dialog shows a single button, and
                // ToolbarSettingClickListener(1) handles its clicks.
                View negativeButton = (Button) dialogView.findViewById(R.id.nagetive_button);
                negativeButton.setVisibility(View.GONE);
                View positiveButton = (Button) dialogView.findViewById(R.id.positive_button);
                positiveButton.setOnClickListener(new ToolbarSettingClickListener(1));
                localBuilder.setView(dialogView);
                Dialog dialog = localBuilder.create();
                // The tag is set after create because the dialog object exists only from that
                // point. The tag is the buttons' only reference to the dialog shown here.
                negativeButton.setTag(dialog);
                positiveButton.setTag(dialog);
                dialog.show();
                return;
            case 3:
                PhoneSafeSetActivity.feedback(activity);
                return;
            case 4:
                localPhoneSafeSetActivity.startActivity(new Intent(localPhoneSafeSetActivity,
                    ViewNotificationActivity.class));
                return;
            // Opens the notification list and clears the notification_has_new flag that bind reads
            // for the badge. It then sets result code 998 on the activity and notifies the adapter
            // from getFirstAdapter that its data changed.
            case 12:
                localPhoneSafeSetActivity.startActivity(new Intent(localPhoneSafeSetActivity,
                    NotificationListActivity.class));
                PhoneSafePrefs.getInstance(localPhoneSafeSetActivity).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE)
                    .edit().putBoolean("notification_has_new", false).apply();
                localPhoneSafeSetActivity.setResult(998);
                PhoneSafeSetActivity.getFirstAdapter(localPhoneSafeSetActivity).notifyDataSetChanged();
                return;
            // The cancellation action depends on the channel. Channel 215 sends a request through
            // the license checker, channels 106, 107 and 103 each open their own cancellation
            // page, and any other channel does nothing.
            case 5:
                if (FeatureFlags.isChannel(215)) {
                    LicenseChecker localLicenseChecker = PhoneSafeSetActivity.getTapnow(localPhoneSafeSetActivity);
                    // If there is no checker, the tap does nothing.
                    if (localLicenseChecker != null) {
                        Bundle requestBundle = new Bundle();
                        requestBundle.putString("requestType", "cancelplan");
                        Intent finishIntent = new Intent();
                        finishIntent.setClassName(localPhoneSafeSetActivity.getPackageName(),
                            "jp.velberia.kmsplus.tapnow.TapnowTransparentActivity");
                        // The request carries a PendingIntent, under the key
                        // pendingintentonfinished, that targets this package's transparent
                        // activity with request code 3.
                        requestBundle.putParcelable("pendingintentonfinished",
                            PendingIntent.getActivity(localPhoneSafeSetActivity, 3, finishIntent, 201326592));
                        // Only 401 and 501 produce a toast. Any other response code is only
                        // logged, and the method returns.
                        int responseCode = localLicenseChecker.service.Request(requestBundle).getInt("responseCode");
                        Log.i("tqtest", "responseCode:" + responseCode);
                        if (responseCode == 401) {
                            Toast.makeText(localPhoneSafeSetActivity,
                                localPhoneSafeSetActivity.getString(R.string.oem4_tapnow_terminal_agree_hint),
                                Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (responseCode == 501) {
                            Toast.makeText(localPhoneSafeSetActivity,
                                localPhoneSafeSetActivity.getString(R.string.oem4_tapnow_init_error),
                                Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    return;
                }
                if (FeatureFlags.isChannel(106)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://portal.carrier.example/cancel/")));
                    return;
                }
                if (FeatureFlags.isChannel(107)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://app2.reseller.example/cancel")));
                    return;
                }
                if (FeatureFlags.isChannel(103)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://app1.reseller.example/cancel")));
                    return;
                }
                return;
            case 10:
                // Shows the stored auth code in a dialog titled serial_code, which has no negative
                // button.
                String str3 = PhoneSafePrefs.getInstance(localPhoneSafeSetActivity).getAuthCode();
                AppUtils.showTipDialogNoNegative(localPhoneSafeSetActivity, R.string.serial_code, str3, null);
                return;
            case 6:
                localPhoneSafeSetActivity.startActivity(new Intent(localPhoneSafeSetActivity,
                    AppLogSetActivity.class));
                return;
            case 11:
                // Request code 1000 identifies this launch when its result comes back to the
                // activity.
                localPhoneSafeSetActivity.startActivityForResult(new Intent(localPhoneSafeSetActivity,
                    SerialCodeConfirmActivity.class), 1000);
                return;
            // Chooses the FAQ page by channel: 103 and 107 each have their own page, and every
            // other channel opens the general one.
            case 7:
                if (FeatureFlags.isChannel(103)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://app1.reseller.example/faq")));
                } else if (FeatureFlags.isChannel(107)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://app2.reseller.example/faq")));
                } else {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.vendor.example/is/mobile/faq")));
                }
                return;
            // Chooses the terms page by channel, checked in this order: 310, then 102, 109, 104,
            // 108, 202 and 207, and finally 103 or 107. A channel that matches none of them opens
            // nothing. Channels 310, 207, 103 and 107 all open the same page.
            case 8:
                if (FeatureFlags.isChannel(310)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.vendor.example/is/mobile/eula-android")));
                } else {
                    if (FeatureFlags.isChannel(102)) {
                        localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.subscription.example/terms/app/show/0001")));
                        return;
                    }
                    if (FeatureFlags.isChannel(109)) {
                        localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.vendor.example/is/mobile/oem-51")));
                        return;
                    }
                    if (FeatureFlags.isChannel(104)) {
                        localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.vendor.example/is/mobile/oem-12")));
                        return;
                    }
                    if (FeatureFlags.isChannel(108)) {
                        localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.vendor.example/is/mobile/oem-tone")));
                        return;
                    }
                    if (FeatureFlags.isChannel(202)) {
                        localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.vendor.example/is/mobile/oem-onlytablet")));
                        return;
                    }
                    if (FeatureFlags.isChannel(207)) {
                        localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.vendor.example/is/mobile/eula-android")));
                    } else {
                        if ((FeatureFlags.isChannel(103)) || (FeatureFlags.isChannel(107))) {
                            localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/is/mobile/eula-android")));
                            return;
                        }
                    }
                }
                return;
            default:
                return;
            // Channel 102 has its own privacy page, and all other channels share a single page.
            case 9:
                if (FeatureFlags.isChannel(102)) {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.subscription.example/terms/privacy")));
                } else {
                    localPhoneSafeSetActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.vendor.example/is/mobile/android/app-policy")));
                }
                return;
            case 13:
        }
        // The intent carries the package name as the APP_PACKAGE extra, so the system opens this
        // app's notification settings. FLAG_ACTIVITY_NEW_TASK is added as in the store
        // link above.
        localPhoneSafeSetActivity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE",
                localPhoneSafeSetActivity.getPackageName()));
    }

    /**
     * Sets the title string for the type, with types 4 and 12 sharing one title. The switch image
     * is shown only for type 13, the right arrow is set on every row, and the new badge appears
     * only on type 12 while notification_has_new is true.
     */
    @Override
    public final void bind() {
        int i1 = 0;
        switch (itemType) {
            default:
                i1 = 0;
                break;
            case 1:
                i1 = R.string.manuel_check_version;
                break;
            case 2:
                i1 = R.string.app_about;
                break;
            case 5:
                i1 = R.string.menu_item_termination_agreement;
                break;
            case 7:
                i1 = R.string.menu_item_faq;
                break;
            case 10:
                i1 = R.string.confirm_serial_code;
                break;
            case 4:
            case 12:
                i1 = R.string.menu_item_notification;
                break;
            case 3:
                i1 = R.string.app_feedback_title;
                break;
            case 11:
                i1 = R.string.reset_serial_code;
                break;
            case 6:
                i1 = R.string.app_log_title;
                break;
            case 8:
                i1 = R.string.kingsoft_policy_item;
                break;
            case 9:
                i1 = R.string.personal_policy_item;
                break;
            case 13:
                i1 = R.string.show_badge_switch;
        }
        titleText.setText(i1);
        if (itemType == 13) {
            switchImage.setVisibility(View.VISIBLE);
        } else {
            switchImage.setVisibility(View.GONE);
        }
        arrowView.setBackgroundResource(R.drawable.arrow_right);
        // The flag is read on every bind, so the badge shows the value that the notification-list
        // action wrote once the row is bound again.
        if ((PhoneSafePrefs.getInstance(activity).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getBoolean("notification_has_new", false)) && (itemType == 12)) {
            newBadgeView.setVisibility(View.VISIBLE);
        } else {
            newBadgeView.setVisibility(View.GONE);
        }
    }
}
