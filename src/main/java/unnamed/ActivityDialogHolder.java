package unnamed;

import android.app.Activity;

/**
 * The activity behind a dialog whose cancel closes it (CancelListener, any kind but 0).
 */
public final class ActivityDialogHolder {
    public Activity activity;
}
