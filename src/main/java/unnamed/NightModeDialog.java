package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with a single-choice list (a BlockListAdapter that marks the row at selectedIndex). The
 * creator sets the content, the adapter and the buttons; the OK button stores the choice (the
 * blue light mode, or a schedule scan setting).
 */
public final class NightModeDialog extends Dialog {
    public Activity activity;
    public BlockListAdapter adapter;
    public int selectedIndex;

    public NightModeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
