package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.util.ArrayList;

import jp.velberia.kmsplus.appManager.PermissionActivityX;

/**
 * Model of the permission manager screen: the permission groups and their list view. refresh()
 * finds again, in the background, which apps request each group's permissions (ActionRunnable's
 * permission scan); TaskHandler 9 then updates the list and the status line.
 */
public final class PermissionManager {
    /** Kind of ActionRunnable that runs the permission scan (its default branch). */
    public static final int SCAN_KIND = 29;

    public PermissionActivityX activity;
    public ArrayList<PermissionGroup> groups;
    public View rootView;
    public TextView titleView;
    public ListView listView;
    public PermissionListAdapter adapter;

    public final void refresh() {
        AppContext.getInstance().threadPool.execute(new ActionRunnable(SCAN_KIND, this, new TaskHandler(this, 9)));
    }
}
