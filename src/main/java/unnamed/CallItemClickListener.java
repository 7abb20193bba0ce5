package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import java.util.HashMap;

/**
 * Buttons of an open row of the blocked-call page. action 0 (the row) closes the row again,
 * 1 deletes the call from block.db (ClickActionHandler kind 1), 2 opens the contacts app to add
 * the caller's number as a new contact.
 */
public final class CallItemClickListener implements View.OnClickListener {
    public final BlockListAdapter adapter;
    public final int position;
    public final int action;

    public CallItemClickListener(BlockListAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        BlockListView page = (BlockListView) this.adapter.wrapOwner;
        HashMap row = (HashMap) this.adapter.getItem(this.position);
        TimestampRecord record = (TimestampRecord) row.get("info");
        switch (this.action) {
            case 0:
                page.expand(this.position);
                return;
            case 1:
                new ClickActionHandler(1, CallLogManager.getInstance(page.context), record).onClick(view);
                return;
            default:
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, record.title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                page.context.startActivity(intent);
        }
    }
}
