/*
 * ViewPager adapter whose page count is the size of views, while each page's view comes from the
 * activity's view list at the same position. instantiateItem adds that view to the container and
 * returns it as the page key, which isViewFromObject compares by identity. destroyItem removes the
 * view returned by that entry's onDestroy.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

/**
 * Pages of TrafficDefenseMainActivity. views holds the pages the activity adds, in the order of
 * the activity's view list, from which the page views are taken.
 */
public final class TrafficPagerAdapter extends PagerAdapter {
    public final TrafficDefenseMainActivity activity;

    public final ArrayList views = new ArrayList();

    public TrafficPagerAdapter(TrafficDefenseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup pager, int id, Object object) {
        Log.d("TrafficDefenseMainActivity", "destroyItem");
        pager.removeView(((ViewLifecycle) TrafficDefenseMainActivity.getViewList(activity).get(id))
                .onDestroy());
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int id) {
        Log.d("TrafficDefenseMainActivity", "instantiateItem");
        View view = ((ViewLifecycle) TrafficDefenseMainActivity.getViewList(activity).get(id)).getView();
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
