/*
 * Handles clicks for many dialogs through one DialogInterface.OnClickListener. The constructor
 * fixes an actionId and a target object, and onClick switches on actionId, casts target to the
 * type that case expects, and uses which, the clicked position, as an index or mode. Depending on
 * the case, a click opens purchase, authentication, contact-chooser or viewer screens, deletes
 * checked files or database rows, saves a choice to SharedPreferences, cancels a task or creates a
 * shortcut. Any actionId outside 0 to 15 finishes target as an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.velberia.kmsplus.ChooseContactActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.appLock.SettingActivity;
import jp.velberia.kmsplus.appManager.PackageManagerActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.block.PhoneBlockEditConstactActivity;
import jp.velberia.kmsplus.block.PhoneBlockSetActivity;
import jp.velberia.kmsplus.privacy.PrivacyContactPage;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.privacy.ViewCallsActivity;
import jp.velberia.kmsplus.privacy.ViewSmsActivity;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the case that runs in onClick. It must agree with the runtime type of target, or the
     * cast in that case throws ClassCastException.
     */
    public final int actionId;
    /**
     * Object that the chosen case reads state from and acts on. Its expected type differs per
     * actionId, for example BooleanHolder for 1 and PackageListPresenter for 3.
     */
    public final Object target;

    public DialogClickHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0: {
                Context ctx2 = ((AppLockDialogListener) target).activity;
                // Feature 310 chooses the purchase screen instead of online authentication. Case 5
                // does the same for a PermissionDialogClickListener target.
                ctx2.startActivity(new Intent(ctx2, FeatureFlags.isEnabled(310)
                        ? PurchaseSelectActivity.class
                        : OnlineAuthActivity.class));
                break;
            }
            case 1: {
                // The dialog is cancelled first, then the holder's flag is set to true.
                dialog.cancel();
                ((BooleanHolder) target).value = true;
                break;
            }
            case 2: {
                ActivityResultHolder holder = (ActivityResultHolder) target;
                int requestCode = holder.requestCode;
                Activity activity = holder.activity;
                Context context = holder.context;

                // Map the visible list position onto the full option list
                int type;
                // The lite edition leaves position 0 as type 0 and turns position 1 into type 3.
                // Without feature 300, positions 1 and 2 become types 2 and 3. Otherwise positions
                // map directly to types.
                if (FeatureFlags.isLiteEdition()) {
                    type = (which > 0) ? which + 2 : 0;
                } else if (!FeatureFlags.isEnabled(300)) {
                    type = (which > 0) ? which + 1 : 0;
                } else {
                    type = which;
                }

                // Each type starts ChooseContactActivity for the holder's requestCode with a
                // different type extra: type 0 sends 0, type 1 sends 2, type 2 sends 3 and type 3
                // sends 1. A type above 3 starts nothing.
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 3) {
                                Intent intent = new Intent(context, ChooseContactActivity.class);
                                intent.putExtra("type", 1);
                                activity.startActivityForResult(intent, requestCode);
                            }
                        } else {
                            Intent intent = new Intent(context, ChooseContactActivity.class);
                            intent.putExtra("type", 3);
                            activity.startActivityForResult(intent, requestCode);
                        }
                    } else {
                        Intent intent = new Intent(context, ChooseContactActivity.class);
                        intent.putExtra("type", 2);
                        activity.startActivityForResult(intent, requestCode);
                    }
                } else {
                    Intent intent = new Intent(context, ChooseContactActivity.class);
                    intent.putExtra("type", 0);
                    activity.startActivityForResult(intent, requestCode);
                }
                break;
            }
            case 3: {
                PackageListPresenter pm = (PackageListPresenter) target;
                Activity act = pm.activity;
                String prefix = "file_path";
                Context ctx = pm.context;
                ArrayList listData = pm.items;
                BaseAdapter adapter = pm.adapter;
                // Checked rows are gathered first and removed from listData in a second pass,
                // because removing from an ArrayList while iterating it would throw
                // ConcurrentModificationException.
                ArrayList deletable = new ArrayList();
                Iterator it = listData.iterator();
                while (it.hasNext()) {
                    Object o = it.next();
                    HashMap map = (HashMap) o;
                    boolean checked = (Boolean) map.get("checked");
                    // The file is deleted only if it exists, but the row is queued for removal
                    // either way, so entries whose file is already gone still leave the list.
                    if (checked) {
                        Object pathObj = map.get(prefix);
                        File file = new File((String) pathObj);
                        if (file.exists()) {
                            file.delete();
                        }
                        deletable.add(map);
                    }
                }
                Iterator it2 = deletable.iterator();
                long totalBytesFreed = 0L;
                while (it2.hasNext()) {
                    Object o = it2.next();
                    HashMap map = (HashMap) o;
                    listData.remove(map);
                    String key = "package_size_byte";
                    long size = (Long) map.get(key);
                    totalBytesFreed += size;

                    // For each removed row, the scan count drops by one and scrollOffset drops by
                    // the row's size in megabytes, clamped at 0. For example, 5242880 bytes
                    // subtracts 5.0, so an offset of 3.0 would become -2.0 and then be reset to 0.
                    int scanCount = pm.scanProgress;
                    scanCount--;
                    pm.scanProgress = scanCount;
                    double sizeMB = size / 1048576.0;
                    double currentSize = pm.scrollOffset - sizeMB;
                    pm.scrollOffset = (float) currentSize;
                    if ((float) currentSize <= 0.0f) {
                        pm.scrollOffset = 0.0f;
                    }
                    int strPackageManagerScanCompleted = R.string.strPackageManagerScanCompleted;
                    String msg = ctx.getString(strPackageManagerScanCompleted);
                    Object[] args = new Object[2];
                    Integer arg0 = pm.scanProgress;
                    Float arg1 = pm.scrollOffset;
                    args[0] = arg0;
                    args[1] = arg1;
                    // The updated count and offset fill the two format arguments of the
                    // completed-scan string. The label and the adapter are refreshed after every
                    // removal rather than once at the end.
                    msg = String.format(msg, args);
                    pm.emptyLabel.setText(msg);
                    adapter.notifyDataSetChanged();
                }
                // Subtracts the number of rows left from the number deleted. For example, deleting
                // 5 of 7 leaves 2, giving a diff of 3, so the review dialog appears unless the
                // activity is finishing.
                int diff = deletable.size() - listData.size();
                if (diff >= 2 && !act.isFinishing()) {
                    AppUtils2.showReviewDialog(act);
                }
                // Passes the summed byte sizes of all removed rows.
                MemoryToastHelper.showMemorySaved(ctx, totalBytesFreed);
                break;
            }
            case 4: {
                PackageManagerActivity activity = (PackageManagerActivity) target;
                ArrayList listData = null;
                BaseAdapter adapter = null;
                // Tab 0 uses the installed list and its adapter, and tab 1 uses the uninstalled
                // ones.
                int selectId = PackageManagerActivity.getCurrentSelectId(activity);
                if (selectId == 0) {
                    listData = PackageManagerActivity.getInstalledList(activity);
                    adapter = PackageManagerActivity.getInstalledPkgAdapter(activity);
                } else if (PackageManagerActivity.getCurrentSelectId(activity) == 1) {
                    listData = PackageManagerActivity.getUninstalledList(activity);
                    adapter = PackageManagerActivity.getUninstalledPkgAdapter(activity);
                }
                ArrayList selected = new ArrayList();
                Iterator it3 = listData.iterator();
                while (it3.hasNext()) {
                    Object o = it3.next();
                    HashMap map = (HashMap) o;
                    boolean checked = (Boolean) map.get(PackageManagerActivity.getListNodeChecked());
                    if (checked) {
                        Object pathObj = map.get(PackageManagerActivity.getListNodeFilePath());
                        String path = (String) pathObj;
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        selected.add(map);
                    }
                }
                // Uses the same two-pass pattern as case 3: rows are removed only after the scan,
                // and the adapter is notified once per removed row.
                Iterator it4 = selected.iterator();
                while (it4.hasNext()) {
                    Object o = it4.next();
                    listData.remove((HashMap) o);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 5: {
                Context ctx3 = ((PermissionDialogClickListener) target).activity;
                ctx3.startActivity(new Intent(ctx3, FeatureFlags.isEnabled(310)
                        ? PurchaseSelectActivity.class
                        : OnlineAuthActivity.class));
                break;
            }
            case 6: {
                PhoneBlockEditConstactActivity activity = (PhoneBlockEditConstactActivity) target;
                // which is stored directly as the block mode, so the dialog's item order must
                // match the mode values.
                PhoneBlockEditConstactActivity.getInfo(activity).blockMode = which;
                PhoneBlockEditConstactActivity.doUpdateBlockContent(activity);
                break;
            }
            case 7: {
                PhoneBlockSettingItem item = (PhoneBlockSettingItem) target;
                Context ctx = item.context;
                // Reads history_save_time from the block preferences, defaulting to 1. Only when
                // the choice differs does it write the new value synchronously with commit and
                // post message 1, carrying the wrapped activity, to the settings handler.
                int current = ContextHolder.getTrafficInstance(ctx)
                        .context.getSharedPreferences("block", Context.MODE_PRIVATE)
                        .getInt("history_save_time", 1);
                if (current != which) {
                    SharedPreferences.Editor editor = ContextHolder.getTrafficInstance(ctx)
                            .context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                    editor.putInt("history_save_time", which);
                    editor.commit();
                    PhoneBlockSetActivity.getHandler().sendMessage(
                            Message.obtain(PhoneBlockSetActivity.getHandler(), 1, item.wrapActivity));
                }
                break;
            }
            case 8: {
                UpdateCheckTask task = (UpdateCheckTask) target;
                // Cases 8 and 9 mark the task's request active, cancel the task with interruption
                // allowed, and then dismiss the dialog.
                task.request.active = true;
                task.cancel(true);
                dialog.dismiss();
                break;
            }
            case 9: {
                CancellableTask2 task = (CancellableTask2) target;
                task.request.active = true;
                task.cancel(true);
                dialog.dismiss();
                break;
            }
            case 10: {
                AppListAdapter adapter = (AppListAdapter) target;
                PrivacyMainActivity act = adapter.activity;
                // Item 0 opens the call viewer for the contact. Item 1 deletes every calls row for
                // that contact id from privacy.db, closes the database, reloads the list and
                // notifies the adapter. Other items do nothing.
                if (which != 0) {
                    if (which == 1) {
                        PrivacyMainActivity owner = (PrivacyMainActivity) adapter.context;
                        long contactId = adapter.contactId;
                        SQLiteDatabase db = PrivacyContactDb.openDatabase(owner, "privacy.db", true);
                        String whereClause = "privacy_contact_id=?";
                        String[] whereArgs = new String[]{String.valueOf(contactId)};
                        String table = "calls";
                        db.delete(table, whereClause, whereArgs);
                        db.close();
                        adapter.refreshList();
                        ((SimpleAdapter) adapter.adapter).notifyDataSetChanged();
                    }
                } else {
                    Intent intent = new Intent(act, ViewCallsActivity.class);
                    intent.putExtra("phone_num", adapter.phoneNum);
                    intent.putExtra("name", adapter.name);
                    String contactIdKey = "contact_id";
                    intent.putExtra(contactIdKey, adapter.contactId);
                    intent.putExtra("dbname", PrivacyMainActivity.getDbName(act));
                    act.startActivity(intent);
                }
                break;
            }
            case 11: {
                PrivacyContactPage page = (PrivacyContactPage) target;
                PrivacyMainActivity act = page.mainActivity;
                // Item 0 places a call and item 2 recovers the contact. Item 1 opens the SMS
                // viewer when feature 300 is on, and recovers the contact when it is off.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            page.recoverContact();
                        }
                    } else if (!FeatureFlags.isEnabled(300)) {
                        page.recoverContact();
                    } else {
                        Intent intent = new Intent(act, ViewSmsActivity.class);
                        intent.putExtra("phone_num", page.phoneNumber);
                        intent.putExtra("name", page.contactName);
                        String contactIdKey = "contact_id";
                        intent.putExtra(contactIdKey, page.contactId);
                        intent.putExtra("dbname", PrivacyMainActivity.getDbName(act));
                        act.startActivity(intent);
                    }
                } else {
                    Context ctx2 = act.getBaseContext();
                    String perm = "android.permission.CALL_PHONE";
                    // Without the permission only a toast is shown and no call is placed.
                    if (PermissionUtils.checkSelfPermission(ctx2, perm) == PackageManager.PERMISSION_GRANTED) {
                        PrivacyMainActivity owner = (PrivacyMainActivity) page.context;
                        String number = page.phoneNumber;
                        DeviceUtils.callNumber(owner, number);
                    } else {
                        int strSplashTelAuth = R.string.splash_tel_auth;
                        Toast.makeText(act.getApplicationContext(), strSplashTelAuth, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 12: {
                PrivacySmsPage page = (PrivacySmsPage) target;
                PrivacyMainActivity act = page.activity;
                // Item 0 opens the SMS viewer and item 1 deletes sms rows. The page's lastSmsTime
                // is used both as the contact_id extra and as the privacy_contact_id value to
                // match.
                if (which != 0) {
                    if (which == 1) {
                        PrivacyMainActivity owner = (PrivacyMainActivity) page.context;
                        long timestamp = page.lastSmsTime;
                        SQLiteDatabase db = PrivacyContactDb.openDatabase(owner, "privacy.db", true);
                        String whereClause = "privacy_contact_id=?";
                        String[] whereArgs = new String[]{String.valueOf(timestamp)};
                        String table = "sms";
                        db.delete(table, whereClause, whereArgs);
                        db.close();
                        page.refreshSmsList();
                        ((SimpleAdapter) page.adapter).notifyDataSetChanged();
                    }
                } else {
                    Intent intent = new Intent(act, ViewSmsActivity.class);
                    intent.putExtra("phone_num", page.smsKey);
                    intent.putExtra("name", page.smsLabel);
                    String contactIdKey = "contact_id";
                    intent.putExtra(contactIdKey, page.lastSmsTime);
                    intent.putExtra("dbname", PrivacyMainActivity.getDbName(act));
                    act.startActivity(intent);
                }
                break;
            }
            case 13: {
                String logTag = "SettingActivity";
                // which is saved as invader_pwd_error and also indexes the settings entries to
                // choose the displayed value, so it must fall within that array's bounds.
                LogUtils.verbose(which, "which:", logTag);
                SettingDialog settingDialog = (SettingDialog) target;
                SettingActivity activity = (SettingActivity) settingDialog.activity;
                SharedPreferences.Editor editor = SettingActivity.getConfig(activity).context
                        .getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit();
                editor.putInt("invader_pwd_error", which);
                editor.commit();
                String[] entries = (String[]) settingDialog.settings;
                String selected = entries[which];
                settingDialog.setValue(selected);
                break;
            }
            case 14: {
                SmsHandleState state = (SmsHandleState) target;
                SharedPreferences.Editor editor =
                        ((SharedPreferences) state.holder.prefs).edit();
                // Follows the same pattern as case 13: the index is committed under
                // sms_handle_method, and its label from options is shown.
                editor.putInt("sms_handle_method", which);
                editor.commit();
                String[] options = state.options;
                state.setValue(options[which]);
                break;
            }
            case 15: {
                TabSwitcherWebActivity activity = (TabSwitcherWebActivity) target;
                Context base = activity.getBaseContext();
                Class<?> cls = TabSwitcherWebActivity.class;
                String shortcutName = activity.getString(R.string.browser_shortcut_name);
                // Creates a shortcut to TabSwitcherWebActivity, labelled with the
                // browser_shortcut_name string.
                AppUtils2.createShortcut(base, cls, shortcutName);
                break;
            }
            // Any other actionId treats target as an Activity and finishes it.
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
