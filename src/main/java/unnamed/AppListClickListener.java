package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

/**
 * Clicks on the app manager list (BlockListAdapter type 0). Both the button (action 0) and the
 * row (action 1) carry the row map as their tag, which becomes the page's current item so that
 * AppManagerListController.handleResult can drop it once the app is gone. The button starts the
 * uninstall of the app; the row opens its system details screen. Both return with request code 0.
 */
public final class AppListClickListener implements View.OnClickListener {
    public final BlockListAdapter adapter;
    public final int action;

    public AppListClickListener(BlockListAdapter adapter, int action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        AppManagerListController page = (AppManagerListController) this.adapter.wrapOwner;
        HashMap item = (HashMap) view.getTag();
        page.currentItem = item;
        String packageName = (String) item.get(AppManagerListController.KEY_PACKAGE_NAME);
        switch (this.action) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                page.activity.startActivityForResult(intent, 0);
                return;
            default:
                page.activity.startActivityForResult(AppUtils.createAppDetailsIntent(packageName), 0);
        }
    }
}
