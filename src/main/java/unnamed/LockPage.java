package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.appLock.AppLockActivity;

/**
 * One page of the app lock screen. Mode 0 lists the launcher apps that are not locked, mode 1 the
 * locked ones. A background task fills items through handler (what 0 per app, what 1 at the end);
 * each row's button locks or unlocks its app in the app lock database.
 */
public final class LockPage {
    public static final String KEY_LABEL = "label";
    public static final String KEY_ICON = "icon";
    public static final String KEY_PACKAGE = "pkg";
    /** The scan progress shows the label of the app just read. */
    public static final String KEY_PROCESS_NAME = KEY_LABEL;
    public static String packageKey = KEY_PACKAGE;

    public final AppLockActivity activity;
    public final Context context;
    public final int mode;
    public final View view;
    public final TextView statusText;
    public final ListView listView;
    public final ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    public final LockListAdapter adapter;
    public final SecurityQuestionDbHelper dbHelper;
    public Handler handler;
    /** Locked package names read from the database before each scan. */
    public ArrayList<String> installedList = new ArrayList<String>();
    /** Package left out of the list besides this app, such as the launcher. */
    public String excludedPackage;
    public int totalCount;
    public int shownCount;
    public int lockedCount;
    public int unlockedCount;

    public LockPage(AppLockActivity activity, int mode) {
        this.activity = activity;
        this.context = activity;
        this.mode = mode;
        this.dbHelper = new SecurityQuestionDbHelper(activity);
        this.excludedPackage = AppUtils2.getLauncherPackage(activity);
        this.view = LayoutInflater.from(activity).inflate(R.layout.layout_app_lock_page, null);
        this.statusText = (TextView) view.findViewById(R.id.app_lock_page_status);
        this.listView = (ListView) view.findViewById(R.id.app_lock_page_list);
        this.adapter = new LockListAdapter(this);
        this.listView.setAdapter(adapter);
        this.handler = new TaskHandler(this, 0);
    }

    /**
     * Locking needs usage access; this asks for it, and OK opens the system settings through
     * ClickDispatcher2 kind 4.
     */
    public final void requestUsageAccess() {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_lock_title))
                .setMessage(activity.getString(R.string.app_lock_permission))
                .setNegativeButton(activity.getString(R.string.cancer), null)
                .setPositiveButton(activity.getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ClickDispatcher2(LockPage.this, 4).onClick(listView);
                    }
                })
                .show();
    }
}
