package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over page views with a title each: kind 0 holds the app manager pages, kind 1 the
 * process lists.
 */
public final class ProcessPagerAdapter extends DataPagerAdapter {
    public final List<?> pages;
    public final ArrayList<String> titles;
    public final int kind;

    public ProcessPagerAdapter(List<?> pages, ArrayList<String> titles, int kind) {
        this.pages = pages;
        this.titles = titles;
        this.kind = kind;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int position) {
        View page = (View) pages.get(position);
        viewPager.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int position) {
        viewPager.removeView((View) pages.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
