package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change callback of the pagers on the tabbed screens (main grid, app lock, app manager, call
 * block, privacy, cleaner, start description, process manager). Screens hold their listener under
 * this type and hand it to ViewPager.addOnPageChangeListener.
 */
public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
}
