package unnamed;

import jp.velberia.kmsplus.clear.AbsFileClearActivity;

/**
 * Run on the UI thread after ThumbUtil loaded a thumbnail: the file list is redrawn so the new
 * picture shows.
 */
public final class ThumbCallback implements Runnable {
    public final AbsFileClearActivity activity;

    public ThumbCallback(AbsFileClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.refreshAdapter();
        }
    }
}
