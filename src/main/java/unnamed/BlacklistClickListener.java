package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.safeBrowser.EditBlackListActivity;

/**
 * Buttons of EditBlackListActivity: 0 closes without saving; 1 checks the URL entered and saves
 * it, changing the edited entry in "edit" mode or adding a new one otherwise (an address already
 * listed is refused). The saved entry goes back to the list screen with result 1001.
 */
public final class BlacklistClickListener implements View.OnClickListener {
    public final EditBlackListActivity activity;
    public final int index;

    public BlacklistClickListener(EditBlackListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 0) {
            activity.finish();
            return;
        }
        String url = EditBlackListActivity.getEditURL(activity).getText().toString().trim();
        if (url.endsWith("/")) {
            url = StringUtils.dropEnd(1, 0, url);
        }
        if (TextUtils.isEmpty(url)) {
            EditBlackListActivity.getTextHint(activity).setText(activity.getString(R.string.input_url));
            EditBlackListActivity.getTextHint(activity).setVisibility(View.VISIBLE);
            return;
        }
        boolean edit = "edit".equals(EditBlackListActivity.getMode(activity));
        if (!edit && !AppUtils2.isHttpUrl(url)) {
            Toast.makeText(activity.getBaseContext(), R.string.bookmark_check_url, Toast.LENGTH_SHORT).show();
            return;
        }
        StringPairRecord item = EditBlackListActivity.getWebBlacklistItem(activity);
        if (edit) {
            url = WebBlacklistDb.stripScheme(url);
            item.second = url;
            ContentValues values = new ContentValues();
            values.put("blacklist_name", item.first);
            values.put("blacklist_url", url);
            SQLiteDatabase db = WebBlacklistDb.openBlacklistDb(activity.getBaseContext(), true);
            int updated = db.update("browser_web_blacklist", values, "_id=?", new String[]{String.valueOf(item.code)});
            db.close();
            if (updated == 0) {
                Toast.makeText(activity.getBaseContext(), R.string.operator_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            finishWith(item, "edit");
            return;
        }
        StringPairRecord entry = new StringPairRecord(0, item.first, WebBlacklistDb.stripScheme(url));
        if (!WebBlacklistDb.searchBlacklistByUrl(activity.getBaseContext(), entry).isEmpty()) {
            Toast.makeText(activity.getBaseContext(), R.string.blacklist_url_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("blacklist_name", entry.first);
        values.put("blacklist_url", entry.second);
        SQLiteDatabase db = WebBlacklistDb.openBlacklistDb(activity.getBaseContext(), true);
        long row = db.insert("browser_web_blacklist", null, values);
        db.close();
        if (row == -1L) {
            Toast.makeText(activity.getBaseContext(), R.string.operator_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList added = WebBlacklistDb.searchBlacklistByUrl(activity.getBaseContext(), entry);
        finishWith((StringPairRecord) added.get(0), "add");
    }

    private void finishWith(StringPairRecord item, String mode) {
        Intent result = new Intent();
        result.putExtra("item", item);
        result.putExtra("mode", mode);
        activity.setResult(1001, result);
        activity.finish();
    }
}
