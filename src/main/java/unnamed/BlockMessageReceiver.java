/*
 * Broadcast receiver bound to one PhoneBlockMainActivity. When it receives the block message
 * action, it refreshes every page in that activity's view list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockMainActivity;

public final class BlockMessageReceiver extends BroadcastReceiver {
    public final PhoneBlockMainActivity activity;

    public BlockMessageReceiver(PhoneBlockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only this exact action string triggers a refresh; any other action is ignored.
        if (intent.getAction().equals("jp.velberia.kmsplus.block_message")) {
            Log.d("BlockMessageReceiver", "update view");
            // The list comes from a static accessor on the activity and is cast to BlockListView
            // elements; each page redraws through its own refresh.
            for (BlockListView page : (List<BlockListView>) PhoneBlockMainActivity.getViewList(this.activity)) {
                page.refresh();
            }
        }

    }
}
