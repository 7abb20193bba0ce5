/*
 * One click listener that does one of four jobs, picked by mode: toggling or installing an entry
 * of a block list, restoring closed browser tabs from a snackbar, opening the overlay-permission
 * settings screen, or opening the app's settings or all-files-access screen. Each constructor
 * fixes mode and stores its arguments in the generic host, target, payload and requestCode fields.
 * onClick casts those fields back to the types that mode expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.snackbar.Snackbar;

import de.mrapp.android.tabswitcher.Tab;

import java.io.Serializable;
import java.util.HashMap;

import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

public final class ClickHandler2 implements View.OnClickListener {
    public final int mode;
    public final Object host;
    /**
     * Serves as the request code for the settings screens, as a sub-action for mode 0, and as a
     * value handed to addAllTabs for mode 1.
     */
    public final int requestCode;
    public final Object target;
    public final Serializable payload;

    public ClickHandler2(BlockListAdapter adapter, int requestCode, CheckBox view, HashMap getCurrentItem) {
        this.mode = 0;
        this.host = adapter;
        this.requestCode = requestCode;
        this.target = view;
        this.payload = getCurrentItem;
    }

    /**
     * mode picks the behaviour in onClick, and payload must fit it: a String for 2, a boolean[] for
     * values above 2.
     */
    public ClickHandler2(AlertDialogBuilder alertDialogBuilder, Serializable serializable, Activity activity, int requestCode, int mode) {
        this.mode = mode;
        this.target = alertDialogBuilder;
        this.payload = serializable;
        this.host = activity;
        this.requestCode = requestCode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        int requestCode = this.requestCode;
        Serializable payload = this.payload;
        Object target = this.target;
        Object host = this.host;
        switch (mode) {
            case 0: {
                HashMap itemMap = (HashMap) payload;
                CheckBox mCheckBox = (CheckBox)target;
                BlockListAdapter adapter = (BlockListAdapter)host;
                PackageListPresenter presenter = (PackageListPresenter)adapter.wrapOwner;
                // requestCode 0 toggles the row's box and mirrors it into the item map under
                // checked; requestCode 1 installs the APK stored under file_path; other codes do
                // nothing.
                if(requestCode == 0) {
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                    itemMap.put("checked", mCheckBox.isChecked());
                    if(!mCheckBox.isChecked() && adapter.allChecked()) {
                        presenter.selectAllBox.setChecked(true);
                    }
                    // When the row ends unchecked, the select-all box ends unchecked too.
                    if(!mCheckBox.isChecked()) {
                        presenter.selectAllBox.setChecked(false);
                    }
                } else if(requestCode == 1) {
                    AppUtils2.installApk(presenter.activity, (String) itemMap.get("file_path"), 3);
                    presenter.allSelected = presenter.selectAllBox.isChecked();
                }
                return;
            }
            case 1: {
                Tab[] tabs = (Tab[])payload;
                ((Snackbar) target).setAction(null, null);
                TabSwitcherWebActivity activity = (TabSwitcherWebActivity)host;
                // With the switcher open, every tab is added at once. With it closed, only a
                // single tab is put back, at index 0, and two or more tabs are left as they are.
                if(TabSwitcherWebActivity.getTabSwitcher(activity).isSwitcherShown()) {
                    TabSwitcherWebActivity.getTabSwitcher(activity).addAllTabs(tabs, requestCode);
                    return;
                } else if(tabs.length == 1) {
                    TabSwitcherWebActivity.getTabSwitcher(activity).addTab(tabs[0], 0, TabSwitcherWebActivity.getTabAnimation(activity));
                    return;
                } else {
                    return;
                }
            }
            case 2: {
                ((AlertDialogBuilder)target).dismiss();
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                // The payload string names the package whose overlay setting opens; the result
                // comes back to the activity under requestCode.
                intent.setData(Uri.parse("package:" + (String) payload));
                ((Activity)host).startActivityForResult(intent, requestCode);
                return;
            }
            default: {
                Activity activity = (Activity)host;
                ((AlertDialogBuilder)target).dismiss();
                boolean[] booleans = ((boolean[]) payload);
                // A non-empty flag array whose first entry is true opens the all-files-access
                // screen; an empty array or a false entry opens the app details screen. Both
                // screens are for this app's own package.
                Intent intent = new Intent(booleans.length != 0 && booleans[0] ? "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" : "android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    public ClickHandler2(TabSwitcherWebActivity pageTranslator, Snackbar snackbar, Tab[] tabArr, int i) {
        this.mode = 1;
        this.host = pageTranslator;
        this.target = snackbar;
        this.payload = tabArr;
        this.requestCode = i;
    }
}
