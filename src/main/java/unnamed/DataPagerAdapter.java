package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Adapter for a ViewPager. Subclasses supply the count, the pages and the view-to-page match. The
 * title is optional and defaults to null. The ViewGroup forms of PagerAdapter hand over to the
 * ViewPager forms below.
 */
public abstract class DataPagerAdapter extends PagerAdapter {
    public DataSetObserver viewPagerObserver;
    public final DataSetObservable mObservable = new DataSetObservable();
    public abstract int getCount();

    public abstract Object instantiateItem(ViewPager viewPager, int i);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, position);
    }

    public abstract boolean isViewFromObject(View view, Object obj);

    /**
     * This throws unless a subclass overrides it, so any adapter whose pages can be removed has to
     * override it.
     */
    public void destroyItem(ViewPager viewPager, int i) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public CharSequence getPageTitle(int i) {
        return null;
    }

    /**
     * The swap happens under the adapter's own monitor, so it does not interleave with other code
     * locking this instance.
     */
    public final void setViewPagerObserver(DataSetChangeObserver dataSetChangeObserver) {
        synchronized (this) {
            this.viewPagerObserver = dataSetChangeObserver;
        }
    }
}
