package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import jp.velberia.kmsplus.PhoneSafeSetActivity;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.anti.DefenseLogActivity;
import jp.velberia.kmsplus.block.PhoneBlockModeSelectorActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleActivity;
import jp.velberia.kmsplus.privacy.PrivacyContactPage;
import jp.velberia.kmsplus.safeBrowser.EditBlackListActivity;

/**
 * Row taps of many lists. kind picks the screen, and target must be that screen's object:
 * <ul>
 * <li>none (PhoneSafeSetActivity): the row handles the tap itself.</li>
 * <li>0 AntiScanMainActivity: the danger row opens the danger list, the defence-log row the log.</li>
 * <li>2 NightModeDialog: marks the tapped blue light mode.</li>
 * <li>3 BlueLightCutSettingActivity: opens the schedule.</li>
 * <li>4 DangerAppActivity: uninstalls the risky app or deletes the risky APK file.</li>
 * <li>5 NewMainActivity, 10 PhoneClearMainActivity: starts the row's "intent".</li>
 * <li>6 PermissionManager: opens the apps holding the tapped permission group.</li>
 * <li>7 PhoneBlockModeSelectorActivity: selects the tapped block mode.</li>
 * <li>12 PrivacyContactPage, 13 PrivacySmsPage: opens the menu for the tapped contact or
 * conversation.</li>
 * <li>17 the web blacklist fragment: opens the tapped entry for editing.</li>
 * </ul>
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener() {
        this.target = null;
        this.kind = -1;
    }

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case -1:
                PhoneSafeSetActivity.handleItemClick(parent, view, position, id);
                return;
            case 0: {
                AntiScanMainActivity activity = (AntiScanMainActivity) this.target;
                HashMap item = (HashMap) parent.getItemAtPosition(position);
                // The danger row opens the danger list, the defence-log row the defence log.
                if (((AntiScanItem) item.get("Tag")).itemType == 0) {
                    if (activity.getDangerAppCount() == 0) {
                        Toast.makeText(activity, R.string.no_finded_danger_app, Toast.LENGTH_SHORT).show();
                    } else {
                        activity.startActivity(new Intent(activity, DangerAppActivity.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, DefenseLogActivity.class));
                }
                return;
            }
            case 2: {
                NightModeDialog dialog = (NightModeDialog) this.target;
                dialog.selectedIndex = position;
                dialog.adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                Activity activity = (Activity) this.target;
                activity.startActivity(new Intent(activity, BlueLightCutScheduleActivity.class));
                return;
            }
            case 4:
                onDangerAppClick((DangerAppActivity) this.target, parent, position);
                return;
            case 5:
            case 10: {
                Activity activity = (Activity) this.target;
                Intent intent = (Intent) ((HashMap) parent.getItemAtPosition(position)).get("intent");
                // The empty cells that fill up the last grid page carry no intent.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                return;
            }
            case 6: {
                PermissionManager manager = (PermissionManager) this.target;
                PermissionGroup group = (PermissionGroup) parent.getItemAtPosition(position);
                manager.activity.startActivity(group.intent);
                return;
            }
            case 7: {
                PhoneBlockModeSelectorActivity activity = (PhoneBlockModeSelectorActivity) this.target;
                // The row position is the mode; onPause stores it.
                PhoneBlockModeSelectorActivity.setSelected(activity, position);
                PhoneBlockModeSelectorActivity.getAdapter(activity).notifyDataSetChanged();
                // The custom mode (4) has its own edit entry.
                activity.findViewById(R.id.phone_block_mode_custom_edit).setVisibility(position == 4 ? View.VISIBLE : View.GONE);
                return;
            }
            case 12: {
                PrivacyContactPage page = (PrivacyContactPage) this.target;
                ContactRecord contact = (ContactRecord) page.contactList.get(position);
                page.contactName = (String) contact.values.get(1);
                page.phoneNumber = (String) contact.values.get(2);
                page.contactId = (Long) contact.values.get(3);
                page.contactMenuDialog.setTitle(page.contactName.length() != 0 ? page.contactName : page.phoneNumber);
                page.contactMenuDialog.show();
                return;
            }
            case 13: {
                PrivacySmsPage page = (PrivacySmsPage) this.target;
                HashMap row = (HashMap) page.dataList.get(position);
                page.smsKey = (String) row.get(page.numKey);
                page.smsLabel = (String) row.get(page.nameKey);
                // Holds the conversation's privacy contact id, which the menu deletes or opens.
                page.lastSmsTime = (Long) row.get(page.contactIdKey);
                page.menuDialog.setTitle(page.smsLabel);
                page.menuDialog.show();
                return;
            }
            case 17: {
                Fragment fragment = (Fragment) this.target;
                Intent intent = new Intent(fragment.getActivity(), EditBlackListActivity.class);
                intent.putExtra("mode", "edit");
                intent.putExtra("item", (Serializable) parent.getItemAtPosition(position));
                fragment.startActivityForResult(intent, 1000);
                return;
            }
            default:
                return;
        }
    }

    /**
     * State 1 (an installed app) starts the system uninstall; DangerAppActivity checks the result
     * under request code 0. State 3 (an APK file) is deleted; when the file cannot be deleted
     * directly, for instance on a memory card, the user is asked for the folder, and
     * DangerAppActivity deletes it under request code 1. Finished rows (2, 4) do nothing.
     */
    private static void onDangerAppClick(DangerAppActivity activity, AdapterView<?> parent, int position) {
        DangerAppActivity.setSelectPosition(activity, position);
        HashMap row = (HashMap) parent.getItemAtPosition(position);
        String filePath = (String) row.get("filepath");
        ScanLogCache scanResult = DangerAppActivity.getScanResult(activity);
        AppInfo appInfo = (AppInfo) scanResult.entries.get(filePath);
        if (appInfo == null) {
            return;
        }
        switch (appInfo.result.limitOffset) {
            case 1:
                activity.startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appInfo.packageName)), 0);
                return;
            case 3:
                if (new File(filePath).delete()) {
                    appInfo.result.limitOffset = 4;
                    row.put("AppOperator", new ColoredInfo(activity.getString(R.string.deleted_danger_app), activity.getColor(R.color.normal)));
                    ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                    scanResult.removeEntry(filePath);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
                }
                return;
            default:
                return;
        }
    }
}
