/*
 * Handles a tap on a permission list row: it reads that row's map from the activity's adapter,
 * stores it as the activity's last operated item, and opens the app details screen for the row's
 * "pkg" package under request code 1.
 */
package jp.velberia.kmsplus.appManager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import unnamed.AppUtils;

public final class PermissionItemClickListener implements AdapterView.OnItemClickListener {

    public final PermissionActivity activity;

    public PermissionItemClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PermissionActivity permissionActivity = this.activity;
        HashMap item = (HashMap) permissionActivity.msa.getItem(position);
        String pkg = (String) item.get("pkg");
        // Stored before the details screen opens, so the activity still knows which row was used
        // when the result comes back.
        permissionActivity.lastOperateItem = item;
        Intent intent = AppUtils.createAppDetailsIntent(pkg);
        permissionActivity.startActivityForResult(intent, 1);
    }
}
