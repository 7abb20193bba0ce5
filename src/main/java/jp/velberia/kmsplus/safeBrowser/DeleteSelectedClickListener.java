/*
 * Deletes the entries the user has ticked on either the web blacklist or the bookmark list screen,
 * as chosen by mode. It scans the activity's entity list for the selection flag, which is dirty
 * for blacklist records and checked for bookmarks, and collects their ids as strings. It then
 * removes those ids from storage and drops the same flagged items from the list before refreshing
 * the adapter. Blacklist rows are deleted here with a built SQL where clause, while bookmarks go
 * through BookmarkUtils.deleteBookmarks. If nothing is selected, a toast says so and storage is
 * left alone.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.BookmarkEntity;
import unnamed.BookmarkUtils;
import unnamed.StringPairRecord;
import unnamed.WebBlacklistDb;

public final class DeleteSelectedClickListener implements View.OnClickListener {
    // 0: web blacklist, any other value: bookmarks
    public final int mode;
    public final BaseAppCompatActivity activity;

    public DeleteSelectedClickListener(BaseAppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0: {
                WebBlackListActivity activity = (WebBlackListActivity) this.activity;
                // A null list means the screen has no data loaded, so the click does nothing.
                if (WebBlackListActivity.getEntityList(activity) == null) {
                    return;
                }
                List<String> codes = new ArrayList<>();
                List<StringPairRecord> delItems = new ArrayList<>();
                // Selection order is kept: codes and delItems grow together, and delItems is used
                // here only to count the selection.
                for (int i = 0; i < WebBlackListActivity.getEntityList(activity)
                        .size(); i++) {
                    if (WebBlackListActivity.getEntityList(activity)
                            .get(i).dirty) {
                        codes.add(String.valueOf(
                                WebBlackListActivity.getEntityList(activity)
                                        .get(i).code));
                        delItems.add(WebBlackListActivity.getEntityList(activity)
                                .get(i));
                    }
                }

                if (delItems.size() == 0) {
                    Toast.makeText(activity.getBaseContext(),
                            activity.getString(R.string.sms_tip_no_select),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Context baseContext = activity.getBaseContext();
                    // The array is sized to the selection so that toArray fills it exactly with
                    // the ids used as bind arguments.
                    String[] args = new String[codes.size()];
                    SQLiteDatabase db = WebBlacklistDb.openBlacklistDb(baseContext, true);
                    // one "_id=?" condition per selected entry
                    String where = "_id=?";
                    // Example: three selected ids give "_id=? or _id=? or _id=?", so the
                    // placeholders and the bind arguments match in number.
                    for (int k = 1; k < codes.size(); k++) {
                        where = where.concat(" or _id=?");
                    }
                    int result = db.delete("browser_web_blacklist", where, codes.toArray(args));
                    db.close();
                    // Only a nonzero count of deleted rows updates the screen; if no row matched,
                    // the flagged items stay in the list.
                    if (result != 0) {
                        Toast.makeText(activity.getBaseContext(),
                                activity.getString(R.string.deleted_danger_app),
                                Toast.LENGTH_SHORT).show();
                        // Walking backward lets items be removed without skipping the element that
                        // slides down into a freed index.
                        for (int j = WebBlackListActivity.getEntityList(activity)
                                .size() - 1; j >= 0; j--) {
                            if (WebBlackListActivity.getEntityList(activity)
                                    .get(j).dirty) {
                                WebBlackListActivity.getEntityList(activity).remove(WebBlackListActivity.getEntityList(activity).get(j));
                            }
                        }
                        // One notify after all removals refreshes the list view once instead of
                        // once per item.
                        activity.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default: {
                WebBookmarkListActivity activity = (WebBookmarkListActivity) this.activity;
                // Same guard as the blacklist branch: without a loaded list there is nothing to
                // select.
                if (WebBookmarkListActivity.getEntityList(activity) == null) {
                    return;
                }
                // Bookmark ids are gathered as strings, like the blacklist codes, and handed to
                // BookmarkUtils as a list instead of being bound here.
                ArrayList<String> codes1 = new ArrayList<>();
                List<BookmarkEntity> delItems1 = new ArrayList<>();
                for (int i = 0; i < WebBookmarkListActivity.getEntityList(activity)
                        .size(); i++) {
                    if (WebBookmarkListActivity.getEntityList(activity)
                            .get(i).checked) {
                        codes1.add(String.valueOf(
                                WebBookmarkListActivity.getEntityList(activity)
                                        .get(i).id));
                        delItems1.add(WebBookmarkListActivity.getEntityList(activity)
                                .get(i));
                    }
                }

                if (delItems1.size() == 0) {
                    Toast.makeText(activity.getBaseContext(),
                            activity.getString(R.string.sms_tip_no_select),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // deleteBookmarks reports success as a boolean, and that result gates the same
                    // list cleanup the blacklist branch does.
                    if (BookmarkUtils.deleteBookmarks(activity.getBaseContext(), codes1)) {
                        Toast.makeText(activity.getBaseContext(),
                                activity.getString(R.string.deleted_danger_app),
                                Toast.LENGTH_SHORT).show();
                        // The checked flag marks the items to drop, so the list loses exactly what
                        // was sent for deletion.
                        for (int j = WebBookmarkListActivity.getEntityList(activity)
                                .size() - 1; j >= 0; j--) {
                            if (WebBookmarkListActivity.getEntityList(activity)
                                    .get(j).checked) {
                                WebBookmarkListActivity.getEntityList(activity).remove(WebBookmarkListActivity.getEntityList(activity).get(j));
                            }
                        }
                        activity.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }


}
