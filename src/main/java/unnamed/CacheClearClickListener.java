package unnamed;

import android.view.View;

/**
 * Button of the app-cache page: kind 0 clears the caches (BackgroundWorkTask kind 0), any other
 * kind (the button once the clear is done) closes the screen.
 */
public final class CacheClearClickListener implements View.OnClickListener {
    public final CacheFileClear page;
    public final int kind;

    public CacheClearClickListener(CacheFileClear page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            new BackgroundWorkTask(0, page, page.context).execute(new Void[0]);
        } else {
            page.activity.finish();
        }
    }
}
