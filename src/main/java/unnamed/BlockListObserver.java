package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Reloads a block page whenever the phone_block URI is notified (a row added to or deleted from
 * the block list, the blocked calls or the blocked SMS).
 */
public final class BlockListObserver extends ContentObserver {
    public final BlockListView page;

    public BlockListObserver(BlockListView page) {
        super(new Handler(Looper.getMainLooper()));
        this.page = page;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.page.refresh();
    }
}
