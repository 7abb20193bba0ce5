package unnamed;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

/**
 * Items come from the activity's view list, but getCount uses pages. The two lists must have the
 * same size or get(id) throws.
 */
public final class TrafficPagerAdapter extends DataPagerAdapter {
    public final TrafficDefenseMainActivity activity;

    public final ArrayList pages = new ArrayList();

    public TrafficPagerAdapter(TrafficDefenseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewPager pager, int id) {
        Log.d("TrafficDefenseMainActivity", "destroyItem");
        // Removes whatever view onDestroy returns for that position.
        pager.removeView(((ViewLifecycle) TrafficDefenseMainActivity.getViewList(activity).get(id))
                .onDestroy());
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewPager container, int id) {
        Log.d("TrafficDefenseMainActivity", "instantiateItem");
        View view = ((ViewLifecycle) TrafficDefenseMainActivity.getViewList(activity).get(id)).getView();
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares identity.
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
