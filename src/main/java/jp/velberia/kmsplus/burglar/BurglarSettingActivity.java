/*
 * Shows the anti-theft settings as a list of option rows and can open a password-entry dialog. The
 * list and its adapter are rebuilt by initListView each time the window gains focus, so onPause
 * and onActivityResult only refresh the adapter when one exists. showDialog builds the dialog
 * around a single ScanRecordStore that both buttons and the dismiss listener share, and the
 * caller's ResultCallback is handed to the dismiss listener.
 */
package jp.velberia.kmsplus.burglar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.FeatureFlags;
import unnamed.ItemClickHandler;
import unnamed.OptionItem;
import unnamed.OptionListAdapter;
import unnamed.PasswordDialogClickListener;
import unnamed.PresenterDismissListener;
import unnamed.ResultCallback;
import unnamed.ScanRecordStore;
import unnamed.PasswordOptionItem;
import unnamed.SwitchOptionItem;

/**
 * 盗難対策設定画面
 */
public class BurglarSettingActivity extends BaseActivity {

    private List<OptionItem> listitems;
    private OptionListAdapter adapter;

    /**
     * Returns the list built by initListView; it is null until the window has gained focus once,
     * and it is replaced, not cleared, on every later focus gain.
     */
    public static List getListItems(BurglarSettingActivity activity) {
        return activity.listitems;
    }

    public void initListView(){
        listitems = new ArrayList<OptionItem>();
        // In browser mode the service switch is left out, so the list has three rows instead of
        // four.
        if (!FeatureFlags.isBrowserMode()) {
            listitems.add(new SwitchOptionItem(this, getBaseContext(), R.string.burglar_service, 1));
        }
        listitems.add(new SwitchOptionItem(this, getBaseContext(), R.string.sim_change_sms_notification, 2));
        listitems.add(new SwitchOptionItem(this, getBaseContext(), R.string.sim_change_lock_screen, 3));
        listitems.add(new PasswordOptionItem(this, getBaseContext()));

        adapter = new OptionListAdapter(this);
        CornerListView listView = (CornerListView)findViewById(R.id.listview1);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickHandler(5));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including after dialogs or other activities close, so the
        // rows, adapter and click handler are recreated each time focus comes back.
        if (hasFocus) {
            initListView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        update();
    }

    private void update() {
        // Null before the first focus gain, when initListView has not run yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Header and layout are set before super.onCreate; the list is not built here but on the
        // first focus gain.
        setCustomHeaderTitle(R.string.phone_burglar_setting);
        setCustomContentView(R.layout.activity_anti_scan_setting);
        super.onCreate(savedInstanceState);
    }

    public void showDialog(final ResultCallback listener){
        // One record carries the dialog's state: verified starts false and password null, and the
        // inflated view and dialog are stored in it so the two button listeners and the dismiss
        // listener all work on the same object.
        final ScanRecordStore scanRecordStore = new ScanRecordStore();
        scanRecordStore.verified = false;
        scanRecordStore.password = null;
        scanRecordStore.context = getBaseContext();

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_enter_password_dialog, null);
        scanRecordStore.view = dialogView;

        TextView title = (TextView)dialogView.findViewById(R.id.layout_enter_password_dialog_headertext);
        title.setText(R.string.app_name);

        Button btn = (Button)dialogView.findViewById(R.id.layout_enter_password_dialog_enter);
        btn.setOnClickListener(new PasswordDialogClickListener(scanRecordStore, 0));

        btn = (Button)dialogView.findViewById(R.id.layout_enter_password_dialog_cencer);
        btn.setOnClickListener(new PasswordDialogClickListener(scanRecordStore, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        Dialog dialog = builder.create();
        scanRecordStore.dialog = dialog;
        // Touches outside the dialog do not close it; any dismissal still runs the listener set
        // below, which also receives the caller's callback.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(new PresenterDismissListener(scanRecordStore, listener));
        dialog.show();
    }
}
