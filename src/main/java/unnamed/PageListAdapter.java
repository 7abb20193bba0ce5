package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of page views; the view itself is each page's key.
 */
public final class PageListAdapter extends DataPagerAdapter {
    public ArrayList<View> views;

    public PageListAdapter() {
    }

    public PageListAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int position) {
        View view = views.get(position);
        viewPager.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int position) {
        viewPager.removeView(views.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
