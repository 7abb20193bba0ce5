package unnamed;

import android.view.View;

import jp.velberia.kmsplus.NoScrollViewPager;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

/**
 * Buttons of the start description screen. kind 0 "next": the next page; kind 1 "skip": the last
 * page (the access page); kind 2 "set access": asks for the permissions, then the licence check.
 */
public final class StartClickListener implements View.OnClickListener {
    public final StartDescriptionActivity activity;
    public final int kind;

    public StartClickListener(StartDescriptionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        NoScrollViewPager pager = StartDescriptionActivity.getViewPager(activity);
        switch (kind) {
            case 0:
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                return;
            case 1:
                pager.setCurrentItem(StartDescriptionActivity.getPageList(activity).size() - 1);
                return;
            default:
                StartDescriptionActivity.callCheckAuth(activity);
        }
    }
}
