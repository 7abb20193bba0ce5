/*
 * Handles clicks on the two buttons of a block-list row. Action 0 opens the edit screen for the
 * row's entry. Any other action deletes the entry from the block database and shows a toast with
 * the outcome. Both read the row data from the HashMap stored as the view's tag, under the keys
 * "info" and "title". The context comes from the adapter's owning BlockListView.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.block.PhoneBlockEditConstactActivity;

public final class PhoneBlockClickListener implements View.OnClickListener {
    public final int action;
    public final BlockListAdapter adapter;

    public PhoneBlockClickListener(BlockListAdapter blockListAdapter, int i) {
        this.action = i;
        this.adapter = blockListAdapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BlockListAdapter blockListAdapter = this.adapter;
        switch (i) {
            case 0:
                HashMap hashMap = (HashMap) view.getTag();
                BlockEntry blockEntry = (BlockEntry) hashMap.get("info");
                BlockListView blockListView = (BlockListView) blockListAdapter.wrapOwner;
                Intent intent = new Intent(blockListView.context, PhoneBlockEditConstactActivity.class);
                // Only the entry id is passed, so the edit screen finds the rest of the record by
                // this id.
                intent.putExtra("id", blockEntry.id);
                // FLAG_ACTIVITY_NEW_TASK lets the start come from a
                // non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                blockListView.context.startActivity(intent);
                return;
            default:
                HashMap hashMap2 = (HashMap) view.getTag();
                BlockEntry blockEntry2 = (BlockEntry) hashMap2.get("info");
                String str = (String) hashMap2.get("title");
                BlockListView blockListView2 = (BlockListView) blockListAdapter.wrapOwner;
                PhoneBlockManager instance = PhoneBlockManager.getInstance(blockListView2.context);
                long j = blockEntry2.id;
                Context context = (Context) instance.context;
                // Opens block.db with flag true, deletes the privacy_contact row whose _id
                // matches, and closes the database before notifying anyone.
                SQLiteDatabase openDatabase = PrivacyContactDb.openDatabase(context, "block.db", true);
                int delete = openDatabase.delete("privacy_contact", "_id = ?", new String[]{String.valueOf(j)});
                openDatabase.close();
                // Success means exactly one row was deleted. Only then are observers of the
                // phone-block provider URI notified.
                if (delete == 1) {
                    context.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
                }
                if (delete == 1) {
                    // The toast uses the success or failure string, formatted with the row's
                    // title. For example, zero deleted rows show the failure text.
                    str = String.format(blockListView2.context.getString(R.string.phone_block_delete_suc), new Object[]{str});
                } else {
                    str = String.format(blockListView2.context.getString(R.string.phone_block_delete_failed), new Object[]{str});
                }
                Toast.makeText(blockListView2.context, str, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
