/*
 * Builds the privacy settings screen as four rounded list sections: password and name, SMS
 * handling method, notifications, and fake space. init reads current values from ServerApi's
 * preferences, wraps each section's items in a PermissionListAdapter and gives every list the same
 * click handler. A ScreenOffFinishController is started in init, and its receiver is unregistered
 * in onDestroy.
 */
package jp.velberia.kmsplus.privacy;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.AlertDialogBuilder;
import unnamed.ClickActionHandler;
import unnamed.DispatchingReceiver;
import unnamed.FeatureFlags;
import unnamed.ItemClickHandler;
import unnamed.PasswordItem;
import unnamed.PermissionListAdapter;
import unnamed.ScreenOffFinishController;
import unnamed.ServerApi;
import unnamed.SettingDialog;
import unnamed.SmsHandleState;
import unnamed.SwitchItem;
import unnamed.ViewHost;

public class SettingsActivity extends BaseActivity {
    /**
     * Each list backs one section; the handling-method list stays empty unless flag 300 is on.
     */
    private List<ViewHost> mItemListPasswordName = new ArrayList<ViewHost>();
    private List<ViewHost> mItemListHandleMethod = new ArrayList<ViewHost>();
    private List<ViewHost> mItemListPromptMethod = new ArrayList<ViewHost>();
    private List<ViewHost> mItemListFakeSpace = new ArrayList<ViewHost>();
    private ScreenOffFinishController mScreenOffFinishAty;

    // Lets the settings items outside this class use the name filter
    public static String filterString(SettingsActivity activity, String s) {
        return activity.stringFilter(s);
    }

    private void init() {
        mScreenOffFinishAty = new ScreenOffFinishController(this);
        mScreenOffFinishAty.start();
        ServerApi utils = new ServerApi(this);
        mItemListPasswordName.add(new PasswordItem(this, this,
                getString(R.string.strPrivacySettingsItemChangePrivacyPassword), 1));
        // An unset name shows as an empty current name in the item text.
        String displayName = ((SharedPreferences) utils.prefs).getString("privacy_space_show_name", "");
        mItemListPasswordName.add(new SettingDialog(this, this, getString(R.string.strPrivacySettingsItemSetName),
                String.format(getString(R.string.strPrivacySettingsCurrentName), displayName), utils, 0));
        if (FeatureFlags.isEnabled(300)) {
            // The stored index picks the label from sms_handle_method_desc, so it must stay within
            // that array's bounds; 0 is used when nothing is stored.
            int method = ((SharedPreferences) utils.prefs).getInt("sms_handle_method", 0);
            String[] items = getResources().getStringArray(R.array.sms_handle_method_desc);
            mItemListHandleMethod.add(new SmsHandleState(this, this, getString(R.string.strPrivacySettingsItemSmsHandleMethod),
                    items[method], items, utils));
        }
        boolean isNotificationSwitchOn = utils.getBooleanPref("notification_bar_switch");
        // With flag 300 off, the text "・SMS" is removed from the notification tag.
        mItemListPromptMethod.add(new SwitchItem(this, getString(R.string.strPrivacySettingsItemNotificationBar),
                FeatureFlags.isEnabled(300) ? getString(R.string.strPrivacySettingsNotificationBarTag) :
                        getString(R.string.strPrivacySettingsNotificationBarTag).replace("・SMS", ""),
                isNotificationSwitchOn, utils, 0));
        mItemListPromptMethod.add(new SettingDialog(this, this,
                getString(R.string.strPrivacySettingsItemPrivacyContactNotify),
                getString(R.string.strPrivacySettingsPrivacyContactNotifyTag), utils, 1));
        // The SMS notify item is added only with flag 300 on, so this section then has three items
        // instead of two.
        if (FeatureFlags.isEnabled(300))
            mItemListPromptMethod.add(new SettingDialog(this, this,
                    getString(R.string.strPrivacySettingsItemPrivacySmsNotify),
                    getString(R.string.strPrivacySettingsPrivacyContactNotifyTag), utils, 2));
        boolean isFakeSpaceOn = utils.getBooleanPref("fake_space_switch");
        mItemListFakeSpace.add(new SwitchItem(this, getString(R.string.strPrivacySettingsItemFakeSpace),
                getString(R.string.strPrivacySettingsFakeSpaceTag), isFakeSpaceOn,
                utils, 1));
        mItemListFakeSpace.add(new SettingDialog(this, this, getString(R.string.strPrivacySettingsItemSetFakeSpacePwd), utils));
        PermissionListAdapter listAdapterPasswordName = new PermissionListAdapter(mItemListPasswordName, 1);
        PermissionListAdapter listAdapterHandleMethod = new PermissionListAdapter(mItemListHandleMethod, 1);
        PermissionListAdapter listAdapterPromptMethod = new PermissionListAdapter(mItemListPromptMethod, 1);
        PermissionListAdapter listAdapterFakeSpace = new PermissionListAdapter(mItemListFakeSpace, 1);
        CornerListView listViewPasswordName = (CornerListView) findViewById(R.id.idPrivacySettingsPasswordAndName);
        CornerListView listViewHandleMethod = (CornerListView) findViewById(R.id.idPrivacySettingsHandleMethod);
        CornerListView listViewPromptMethod = (CornerListView) findViewById(R.id.idPrivacySettingsPromptMethod);
        CornerListView listViewFakeSpace = (CornerListView) findViewById(R.id.idPrivacySettingsFakeSpace);
        ItemClickHandler listener = new ItemClickHandler(12);
        listViewPasswordName.setOnItemClickListener(listener);
        listViewHandleMethod.setOnItemClickListener(listener);
        listViewPromptMethod.setOnItemClickListener(listener);
        listViewFakeSpace.setOnItemClickListener(listener);
        listViewPasswordName.setAdapter(listAdapterPasswordName);
        listViewPasswordName.initCorners();
        listViewHandleMethod.setAdapter(listAdapterHandleMethod);
        listViewHandleMethod.initCorners();
        listViewPromptMethod.setAdapter(listAdapterPromptMethod);
        listViewPromptMethod.initCorners();
        listViewFakeSpace.setAdapter(listAdapterFakeSpace);
        listViewFakeSpace.initCorners();
    }


    /**
     * Drops every character that is not an ASCII letter or digit; for example "Ab c-1x_" becomes
     * "Abc1x". The pattern is compiled anew on each call.
     */
    private String stringFilter(String str) {
        String regEx = "[^A-Za-z\\d]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * The header title and custom content layout are set before super.onCreate, and init runs
     * after it because it looks up the list views by id in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.strPrivacySettings);
        setCustomContentView(R.layout.activity_privacy_settings);
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller exists only once init has run, and its receiver may be null, in which
        // case nothing is unregistered.
        if (null != mScreenOffFinishAty) {
            DispatchingReceiver receiver = mScreenOffFinishAty.receiver;
            if (receiver != null) {
                mScreenOffFinishAty.context.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * Shows a dialog whose message puts the app name into dlg_slient_content; the positive button
     * goes to a ClickActionHandler with code 4 and the builder.
     */
    public void showDlg() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(getString(R.string.dlg_slient_content, getString(R.string.app_name)));
        builder.setPositiveAction(new ClickActionHandler(4, this, builder));
        builder.show();
    }


}
