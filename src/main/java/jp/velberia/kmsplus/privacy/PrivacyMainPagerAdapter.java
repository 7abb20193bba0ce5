/*
 * Pages a ViewPager over the views and titles kept in PrivacyMainActivity's alView and alTitle
 * lists, indexed by position, with no state of its own.
 */
package jp.velberia.kmsplus.privacy;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import unnamed.DataPagerAdapter;

public final class PrivacyMainPagerAdapter extends DataPagerAdapter {
    public final PrivacyMainActivity mainActivity;
    public PrivacyMainPagerAdapter(PrivacyMainActivity actOwner) {
        this.mainActivity = actOwner;
    }

	@Override
	public final void destroyItem(ViewPager container, int position) {
        container.removeView(mainActivity.alView.get(position));
	}

	@Override
	public final int getCount() {
        return mainActivity.alView.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
        return mainActivity.alTitle.get(position);
	}

	@Override
	public final Object instantiateItem(ViewPager container, int position) {
        // The page view itself is returned as the page key, which is why isViewFromObject compares
        // by identity and destroyItem removes that same view.
        container.addView(mainActivity.alView.get(position));
        return mainActivity.alView.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
