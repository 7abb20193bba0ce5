package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

/**
 * Pages of the start description pager: each position shows the view of the page in pages.
 */
public final class StartDescriptionPagerAdapter extends PagerAdapter {
    public final StartDescriptionActivity activity;
    public final List<PagerPage> pages = new ArrayList<>();

    public StartDescriptionPagerAdapter(StartDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
