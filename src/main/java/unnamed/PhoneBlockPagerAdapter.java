/*
 * Pager adapter for PhoneBlockMainActivity whose pages are the views of BlockListView items.
 * instantiateItem adds an item's view to the pager and returns that view as the page key, and
 * isViewFromObject matches keys by identity. destroyItem removes the view at a position.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.block.PhoneBlockMainActivity;

public final class PhoneBlockPagerAdapter extends DataPagerAdapter {
    /**
     * Raw list of BlockListView pages. Its size is the page count, so it must be filled before the
     * pager asks for items.
     */
    public final ArrayList pageItems = new ArrayList();
    public final PhoneBlockMainActivity activity;

    public PhoneBlockPagerAdapter(PhoneBlockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return pageItems.size();
    }

    @Override
    public final void destroyItem(ViewPager pager, int position) {
        // Removal reads the activity's view list, not pageItems, so both lists must hold the same
        // BlockListView at each position.
        List viewList = PhoneBlockMainActivity.getViewList(activity);
        View view = ((BlockListView) viewList.get(position)).getView();

        pager.removeView(view);
    }

    @Override
    public final Object instantiateItem(ViewPager pager, int position) {
        View view = ((BlockListView) pageItems.get(position)).getView();

        pager.addView(view);
        return view;
    }
}
