package unnamed;

import android.view.View;

/**
 * One page of a view pager; getView gives the page's view (made once and kept).
 */
public interface PagerPage {
    View getView();
}
