/*
 * Shows a system-overlay alert for the single installed app named by the packageName extra, so the
 * alert can appear above other apps. onCreate builds the dialog at once. onStop dismisses it and
 * finishes the activity, so the activity lives only while it is visible. The buttons and the
 * dismiss listener receive this activity, and getDialog exposes the private dialog to outside
 * code.
 */
package jp.velberia.kmsplus.anti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils2;
import unnamed.ColoredInfo;
import unnamed.DangerDialogClickListener;
import unnamed.DialogDismissListener;
import unnamed.ImageViewBinder;

public class DangerAppDialog extends Activity {

    private final String TAG = "DangerAppDialog";

    /**
     * This stays null until showDangerDialog passes the overlay-permission check.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        String packageName = intent.getStringExtra("packageName");
        showDangerDialog(packageName);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog that was never created or is already closed is skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static AlertDialog getDialog(DangerAppDialog dangerAppDialog) {
        return dangerAppDialog.dialog;
    }

    /**
     * Builds the single row for the package. If the package is not installed, the exception is
     * logged and the map is still added, holding whatever keys were set before the failure.
     */
    private void addListItemData(String packageName, ArrayList<HashMap<String, Object>> searchResult) {
        ApplicationInfo info = null;
        HashMap<String, Object> itemdata = new HashMap<String, Object>();
        try {
            info = getPackageManager().getApplicationInfo(packageName, 0);
            itemdata.put("AppIcon", getPackageManager().getApplicationIcon(info));
            itemdata.put("PackageName", packageName);
            itemdata.put("AppName", getPackageManager().getApplicationLabel(info).toString());
            itemdata.put("State", new ColoredInfo(getString(R.string.app_danger), getColor(R.color.danger)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        searchResult.add(itemdata);
    }

    public void showDangerDialog(String packageName) {
        // Without overlay permission nothing is shown, and the activity stays open until onStop
        // finishes it.
        if (!AppUtils2.hasOverlayPermission(this)) {
            Log.d(TAG, "danger dialog: no overlay permission");
            return ;
        }
        ArrayList<HashMap<String, Object>> searchResult = new ArrayList<HashMap<String, Object>>();
        addListItemData(packageName, searchResult);
        SimpleAdapter adapter = new SimpleAdapter(this.getBaseContext(), searchResult, R.layout.layout_limage_mtext_rtext, new String[]{"AppIcon", "AppName",
                "State"}, new int[]{R.id.layout_limage_mtext_rtext_limage, R.id.layout_limage_mtext_rtext_mtext, R.id.layout_limage_mtext_rtext_rtext});

        adapter.setViewBinder(new ImageViewBinder(0));

        LayoutInflater inflater2 = getLayoutInflater();
        View allAppScanDialogLayout = inflater2.inflate(R.layout.activity_denger_dialog, null);
        ListView dangerAppListView = (ListView) allAppScanDialogLayout.findViewById(R.id.danger_dialog_listview);
        dangerAppListView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        Button negative_button = (Button) allAppScanDialogLayout.findViewById(R.id.negative_button);
        negative_button.setOnClickListener(new DangerDialogClickListener(this, 0));

        Button positive_button = (Button) allAppScanDialogLayout.findViewById(R.id.positive_button);
        positive_button.setOnClickListener(new DangerDialogClickListener(this, 1));

        dialog = builder.create();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0; older releases use
        // TYPE_SYSTEM_ALERT.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this, 1));
        dialog.show();
        // The layout is set on the window after show(), so it replaces the content installed for
        // the builder's dialog, which was given none.
        dialog.getWindow().setContentView(allAppScanDialogLayout);

    }
}
