/*
 * Page-change listener shared by several pager screens, with kind choosing the screen: 0
 * AppLockActivity, 1 AppManagerMainActivity, 2 NewMainActivity, 3 PhoneBlockMainActivity, 4
 * PrivacyMainActivity, 5 ShitFileClearActivity, 6 StartDescriptionActivity, and any other value
 * TrafficDefenseMainActivity. onPageSelected casts the stored activity to that class, so kind and
 * activity must agree or a ClassCastException follows. The scroll callbacks only log, and only for
 * kind 6 and the default kind. The private handlers at the end are empty and are not called by the
 * three listener methods.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.appManager.AppManagerMainActivity;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.clear.ShitFileClearActivity;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

public final class PagerPageListener implements PageChangeListener {
    public final int kind;
    public final Activity activity;

    public PagerPageListener(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // unnamed.PageChangeListener
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return;
            case 6:
                Log.d(StartDescriptionActivity.getLogTag(), "onPageScrollStateChanged");
                return;
            default:
                Log.d("TrafficDefenseMainActivity", "onPageScrollStateChanged");
                return;
        }
    }

    @Override // unnamed.PageChangeListener
    public final void onPageScrolled(int i, float f, int offsetPixels) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return;
            default:
                Log.d("TrafficDefenseMainActivity", "onPageScrolled");
                return;
        }
    }

    @Override // unnamed.PageChangeListener
    public final void onPageSelected(int i) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                AppLockActivity appLockActivity = (AppLockActivity) activity;
                AppLockActivity.getTabBar(appLockActivity).setSelect(i);
                // Each selection empties this page's items, installs a new TaskHandler, then
                // queues BackgroundTask kind 8 on the AppContext thread pool, in that order.
                LockPage lockPage = AppLockActivity.getPageList(appLockActivity).get(i);
                lockPage.items.clear();
                lockPage.handler = new TaskHandler(lockPage, 0);
                AppContext.getInstance().threadPool.execute(new BackgroundTask(lockPage, 8));
                return;
            case 1:
                AppManagerMainActivity appManagerMainActivity = (AppManagerMainActivity) activity;
                AppManagerMainActivity.getTabBar(appManagerMainActivity).setSelect(i);
                AppPage appPage = (AppPage) AppManagerMainActivity.getPageList(appManagerMainActivity).get(i);
                // The page refreshes only when needsRefresh is true; both returns end the same
                // way.
                if (appPage.needsRefresh()) {
                    appPage.refresh();
                    return;
                }
                return;
            case 2:
                NewMainActivity newMainActivity = (NewMainActivity) activity;
                // The dot at index i gets the selected drawable and all others the normal one;
                // e.g. selecting page 2 of 4 marks dot 2 and resets 0, 1 and 3. An i outside the
                // list leaves every dot normal.
                for (int index = 0; index < NewMainActivity.getPagePoints(newMainActivity).size(); index++) {
                    if (index == i) {
                        NewMainActivity.getPagePoints(newMainActivity).get(index).setBackgroundResource(R.drawable.page_point_selected);
                    } else {
                        NewMainActivity.getPagePoints(newMainActivity).get(index).setBackgroundResource(R.drawable.page_point_normal);
                    }
                }
                return;
            case 3:
                PhoneBlockMainActivity.getTabBar((PhoneBlockMainActivity) activity).setSelect(i);
                return;
            case 4:
                PrivacyMainActivity.getTabBar((PrivacyMainActivity) activity).setSelect(i);
                return;
            case 5:
                ShitFileClearActivity.getTabBar((ShitFileClearActivity) activity).setSelect(i);
                return;
            case 6:
                // The selected index is logged before any view changes.
                LogUtils.debugValue(i, "onPageSelected: ", StartDescriptionActivity.getLogTag());
                StartDescriptionActivity startDescriptionActivity = (StartDescriptionActivity) activity;
                // Only the last page shows the finish view instead of the next view
                if (i == StartDescriptionActivity.getPageList(startDescriptionActivity).size() - 1) {
                    // Only one of the finish and next views is ever shown.
                    StartDescriptionActivity.getFinishView(startDescriptionActivity).setVisibility(View.VISIBLE);
                    StartDescriptionActivity.getNextView(startDescriptionActivity).setVisibility(View.GONE);
                } else {
                    StartDescriptionActivity.getFinishView(startDescriptionActivity).setVisibility(View.GONE);
                    StartDescriptionActivity.getNextView(startDescriptionActivity).setVisibility(View.VISIBLE);
                }
                // Same dot update as kind 2, using the startup drawables.
                for (int index = 0; index < StartDescriptionActivity.getPagePoints(startDescriptionActivity).size(); index++) {
                    if (index == i) {
                        StartDescriptionActivity.getPagePoints(startDescriptionActivity).get(index).setBackgroundResource(R.drawable.startup_page_point_selected);
                    } else {
                        StartDescriptionActivity.getPagePoints(startDescriptionActivity).get(index).setBackgroundResource(R.drawable.startup_page_point_normal);
                    }
                }
                return;
            default:
                Log.d("TrafficDefenseMainActivity", "onPageSelected");
                // Any kind below 0 or above 6 ends here and casts to TrafficDefenseMainActivity.
                TrafficDefenseMainActivity.getTabBar((TrafficDefenseMainActivity) activity).setSelect(i);
                return;
        }
    }

    /**
     * Empty and private; changing these has no effect on page events from the three listener
     * methods.
     */
    private final void onDragState(int i) {
    }

    private final void onFocusState(int i) {
    }

    private final void onHiddenState(int i) {
    }

    private final void onIdleState(int i) {
    }

    private final void onOffsetChange(int i, float f, int pixels) {
    }

    private final void onOffsetUpdate(int i, float f, int pixels) {
    }

    private final void onScrollBegin(int i, float f, int pixels) {
    }

    private final void onScrollEnd(int i, float f, int pixels) {
    }

    private final void onScrolling(int i, float f, int pixels) {
    }

    private final void onSettleState(int i) {
    }

    private final void onSlideEnd(int i, float f, int pixels) {
    }

    private final void onSlideStart(int i, float f, int pixels) {
    }

    private final void onVisibleState(int i) {
    }
}
