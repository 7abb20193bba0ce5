package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages of the home screen's tile pager: one grid view per page, built by NewMainActivity into
 * pageViews.
 */
public final class MainPagerAdapter extends DataPagerAdapter {
    public List<View> pageViews;

    @Override
    public int getCount() {
        return this.pageViews == null ? 0 : this.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewPager viewPager, int position) {
        View page = this.pageViews.get(position);
        viewPager.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewPager viewPager, int position) {
        viewPager.removeView(this.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
