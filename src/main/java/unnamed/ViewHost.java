package unnamed;

import android.view.View;

/**
 * Subclasses supply the hosted view, what resetting it means and what a tap on it does.
 */
public abstract class ViewHost {
    public abstract void reset();

    public abstract View getView();

    /**
     * What a tap on the row does (ItemClickHandler kinds 10 to 12).
     */
    public abstract void onClick();
}
