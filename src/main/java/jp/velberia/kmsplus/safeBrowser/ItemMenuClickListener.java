/*
 * Reacts to a choice in the popup menu shown for one row of the web blacklist or the bookmark
 * list, with mode selecting which. The row's entity is held as a Serializable and cast to
 * StringPairRecord or BookmarkEntity, and the activity is cast to the matching list screen. Edit
 * opens the matching edit screen through startActivityForResult, passing the entity and the mode
 * "edit". Delete removes the entity from storage and, on success, from the screen's list.
 * onMenuItemClick returns true for every menu item.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.io.Serializable;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.BookmarkEntity;
import unnamed.BookmarkUtils;
import unnamed.StringPairRecord;
import unnamed.WebBlacklistDb;

public final class ItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    // 0: web blacklist, any other value: bookmarks
    public final int mode;
    public final BaseAppCompatActivity activity;
    /**
     * The row's entity, which must be the record type that matches mode, because onMenuItemClick
     * casts it and passes it as an Intent extra.
     */
    public final Serializable item;

    public ItemMenuClickListener(BaseAppCompatActivity activity, Serializable item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.mode) {
            case 0:
                StringPairRecord entity = (StringPairRecord) this.item;
                WebBlackListActivity activity = (WebBlackListActivity) this.activity;
                // Menu ids other than edit and delete fall through with no action.
                int id = item.getItemId();
                if (id == R.id.blacklist_popmenu_edit) {
                    Intent intent = new Intent(activity.getBaseContext(),
                            EditBlackListActivity.class);
                    intent.putExtra("mode", "edit");
                    intent.putExtra("item", entity);
                    // Request code 1000 tags the result that comes back from the edit screen.
                    activity.startActivityForResult(intent, 1000);
                } else if (id == R.id.blacklist_popmenu_delete) {
                    // The list and adapter are touched only when the storage delete reports
                    // success, so a failed delete leaves the row visible.
                    if (WebBlacklistDb.deleteBlacklistEntry(
                            activity.getBaseContext(), entity)) {
                        Toast.makeText(
                                activity.getBaseContext(),
                                activity.getString(R.string.deleted_danger_app),
                                Toast.LENGTH_SHORT).show();
                        // remove(Object) takes out the first list element equal to this entity.
                        WebBlackListActivity.getEntityList(activity).remove(entity);
                        activity.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                BookmarkEntity entity1 = (BookmarkEntity) this.item;
                WebBookmarkListActivity activity1 = (WebBookmarkListActivity) this.activity;
                int id1 = item.getItemId();
                if (id1 == R.id.bookmark_popmenu_edit) {
                    // Unlike the blacklist branch, this Intent is built on the activity itself
                    // rather than on its base context.
                    Intent intent = new Intent(activity1,
                            EditBookmarkActivity.class);
                    intent.putExtra("mode", "edit");
                    intent.putExtra("item", entity1);
                    activity1.startActivityForResult(intent, 1000);
                } else if (id1 == R.id.bookmark_popmenu_delete) {
                    // deleteBookmark returns a boolean that gates the toast and the list update,
                    // in the same way as the blacklist branch.
                    if (BookmarkUtils.deleteBookmark(
                            activity1.getBaseContext(), entity1)) {
                        Toast.makeText(
                                activity1.getBaseContext(),
                                activity1.getString(R.string.deleted_danger_app),
                                Toast.LENGTH_SHORT).show();
                        WebBookmarkListActivity.getEntityList(activity1).remove(entity1);
                        activity1.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // Returning true for every item, including ids with no match, tells PopupMenu that the
        // click was consumed.
        return true;
    }
}
