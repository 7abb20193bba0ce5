package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * Buttons of an open row of the blocked-SMS page. action 0 (the row) closes the row again,
 * 1 deletes the message from block.db (ClickActionHandler kind 2), 2 copies it back into the
 * device's SMS inbox (ClickDispatcher2 kind 23).
 */
public final class SmsItemClickListener implements View.OnClickListener {
    public final BlockListAdapter adapter;
    public final int position;
    public final int action;

    public SmsItemClickListener(BlockListAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        BlockListView page = (BlockListView) this.adapter.wrapOwner;
        HashMap row = (HashMap) this.adapter.getItem(this.position);
        SmsData sms = (SmsData) row.get("sms");
        PhoneBlockManager manager = PhoneBlockManager.getDelegatedInstance(page.context);
        switch (this.action) {
            case 0:
                page.expand(this.position);
                return;
            case 1:
                new ClickActionHandler(2, manager, sms).onClick(view);
                return;
            default:
                new ClickDispatcher2(new SmsInsertParams(manager, sms), 23).onClick(view);
        }
    }
}
