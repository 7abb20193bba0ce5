/*
 * Handles the cancel and save buttons of the bookmark editor. Index 0 only finishes; every other
 * index validates the typed name and URL, then either updates the bookmark being edited or adds a
 * new one through BookmarkUtils. All editor state is read through the activity's static accessors.
 * A successful save returns the saved item and the mode string to the caller with result code
 * 0x3E9 and then finishes.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.safeBrowser.EditBookmarkActivity;

public final class BookmarkEditClickListener
        implements View.OnClickListener {

    public final int index;

    public final EditBookmarkActivity activity;

    public BookmarkEditClickListener(EditBookmarkActivity activity, int type) {
        this.index = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                activity.finish();
                break;
            default:
                String name = EditBookmarkActivity.getEditName(activity).getText().toString().trim();
                // An empty name stops here with a toast, and the URL is not examined at all.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(activity.getBaseContext(), R.string.bookmark_check_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = EditBookmarkActivity.getEditURL(activity).getText().toString().trim();
                if (url.endsWith("/")) {
                    url = StringUtils.dropEnd(1, 0, url);
                }
                // An empty URL shows the inline hint view instead of a toast and leaves the screen
                // open.
                if (url.equals("")) {
                    EditBookmarkActivity.getTextHint(activity).setText(activity.getString(R.string.input_url));
                    EditBookmarkActivity.getTextHint(activity).setVisibility(View.VISIBLE);
                } else if (!AppUtils2.isHttpUrl(url) && !EditBookmarkActivity.getMode(activity).equals("edit")) {
                    Toast.makeText(activity.getBaseContext(), R.string.bookmark_check_url, Toast.LENGTH_SHORT).show();
                } else if (EditBookmarkActivity.getMode(activity).equals("edit")) {
                    // The activity's item is changed in place before the update, so it holds the
                    // new name and URL even if updateBookmark fails.
                    EditBookmarkActivity.getWebBookmarklistItem(activity).url = url;
                    EditBookmarkActivity.getWebBookmarklistItem(activity).name = name;
                    if (BookmarkUtils.updateBookmark(activity.getBaseContext(), EditBookmarkActivity.getWebBookmarklistItem(activity))) {
                        Toast.makeText(activity.getBaseContext(), R.string.bookmark_finish_updating, Toast.LENGTH_SHORT).show();
                        Intent newIntent = new Intent();
                        newIntent.putExtra("item", EditBookmarkActivity.getWebBookmarklistItem(activity));
                        newIntent.putExtra("mode", "edit");
                        activity.setResult(0x3E9, newIntent);
                        activity.finish();
                    } else {
                        // On failure only a log line is written; the screen stays open and the
                        // user sees no toast.
                        Log.d("EditBookmarkActivity", "failed to update");
                    }
                } else {
                    BookmarkEntity entity = new BookmarkEntity();
                    // Only the add path normalizes the URL, and the duplicate search uses that
                    // normalized form, while the edit path stores the trimmed URL unchanged.
                    entity.url = BookmarkUtils.normalizeUrl(url);
                    entity.name = name;
                    if (BookmarkUtils.searchBookmarksByUrl(activity.getBaseContext(), entity).size() > 0) {
                        Toast.makeText(activity.getBaseContext(), R.string.bookmark_url_exist, Toast.LENGTH_SHORT).show();
                    } else if (BookmarkUtils.addBookmark(activity.getBaseContext(), entity)) {
                        Toast.makeText(activity.getBaseContext(), R.string.bookmark_finish_adding, Toast.LENGTH_SHORT).show();
                        // The entry is searched again after adding, so the result carries the
                        // stored record rather than the local entity.
                        BookmarkEntity added = BookmarkUtils.searchBookmarksByUrl(activity.getBaseContext(), entity).get(0);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("item", added);
                        resultIntent.putExtra("mode", "add");
                        activity.setResult(0x3E9, resultIntent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity.getBaseContext(), R.string.bookmark_failed_adding, Toast.LENGTH_SHORT).show();
                        Log.d("EditBookmarkActivity", "failed to add");
                    }
                }
        }
    }
}
