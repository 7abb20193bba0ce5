package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change callbacks of the pagers on the tabbed screens.
 */
public interface PageChangeListener extends PageChangeCallback, ViewPager.OnPageChangeListener {
}
