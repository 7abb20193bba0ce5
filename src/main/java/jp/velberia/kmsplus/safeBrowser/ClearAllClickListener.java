/*
 * Handles a confirmation dialog's button click by deleting every row of either the web blacklist
 * table or the bookmark table, as chosen by mode. The activity passed in must be a
 * WebBlackListActivity when mode is 0 and a WebBookmarkListActivity otherwise, because onClick
 * casts it. The database is opened, cleared and closed within the one click. The screen's list and
 * adapter change only when at least one row was actually deleted.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.BookmarkUtils;
import unnamed.WebBlacklistDb;

public final class ClearAllClickListener implements DialogInterface.OnClickListener {
    // 0: web blacklist, any other value: bookmarks
    public final int mode;
    public final BaseAppCompatActivity activity;

    public ClearAllClickListener(BaseAppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                WebBlackListActivity activity = (WebBlackListActivity) this.activity;
                SQLiteDatabase db = WebBlacklistDb.openBlacklistDb(
                        activity.getBaseContext(), true);
                // A null where clause makes SQLiteDatabase.delete remove all rows and return how
                // many it removed; that count decides the feedback below.
                int result = db.delete("browser_web_blacklist", null, null);
                db.close();
                // On an already empty table the count is 0, so no toast appears and the list is
                // left as it is.
                if (result > 0) {
                    Toast.makeText(activity.getBaseContext(), R.string.blacklist_finish_delete_all,
                            Toast.LENGTH_SHORT).show();
                    // Emptying the activity's own list before notifying keeps the adapter in step
                    // with the cleared table.
                    WebBlackListActivity.getEntityList(activity).clear();
                    activity.mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                WebBookmarkListActivity activity1 = (WebBookmarkListActivity) this.activity;
                SQLiteDatabase db1 = BookmarkUtils.openDatabase(activity1.getBaseContext(), true);
                int result1 = db1.delete("browser_web_bookmark",
                        null, null);
                db1.close();
                if (result1 > 0) {
                    Toast.makeText(activity1.getBaseContext(), R.string.bookmark_finish_delete_all,
                            Toast.LENGTH_SHORT).show();
                    WebBookmarkListActivity.getEntityList(activity1).clear();
                    activity1.mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
