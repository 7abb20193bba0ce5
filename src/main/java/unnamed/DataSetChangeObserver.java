/*
 * Forwards adapter data-set notifications to one of two targets, chosen by kind. With kind 0 the
 * target is a PopupController: it is shown again on change if its popup is showing, and dismissed
 * on invalidation. With any other kind the target is a ViewPager whose adapter is notified in both
 * cases. The target is cast on every callback, so a kind that does not match the target throws
 * ClassCastException.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class DataSetChangeObserver extends DataSetObserver {
    public final Object target;
    public final int kind;

    public DataSetChangeObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0: {
                PopupController controller = (PopupController) this.target;
                // A popup that is not showing is left alone, so a data change never opens it.
                if (controller.popup.isShowing()) {
                    controller.show();
                }
                break;
            }
            default: {
                ((ViewPager) this.target).getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0: {
                ((PopupController) this.target).dismiss();
                break;
            }
            default: {
                ((ViewPager) this.target).getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }
}
