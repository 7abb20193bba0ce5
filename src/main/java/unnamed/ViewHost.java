package unnamed;

import android.view.View;

/**
 * Subclasses supply the hosted view and what resetting it means.
 */
public abstract class ViewHost {
    public abstract void reset();

    public abstract View getView();
}
