package unnamed;

import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.appManager.AppManagerMainActivity;
import jp.velberia.kmsplus.appManager.PackageManagerActivity;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.clear.ShitFileClearActivity;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.procesManager.ProcessManageActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

/**
 * Tab taps of the screens with a TabBar. kind picks the screen: 0 app lock, 1 app manager,
 * 2 package manager, 3 call and SMS blocking, 4 privacy space, 5 process manager, 6 junk files,
 * 7 traffic monitor. The paged screens turn their pager to the tapped tab (the pager's page
 * listener then marks the tab); the package manager, which has no pager, marks the tab and shows
 * the list of installed or not installed packages.
 */
public final class TabEventListener implements TabSelectListener {
    public final Object activity;
    public final int kind;

    public TabEventListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(int index) {
        switch (kind) {
            case 0:
                AppLockActivity.getViewPager((AppLockActivity) activity).setCurrentItem(index);
                return;
            case 1:
                AppManagerMainActivity.getViewPager((AppManagerMainActivity) activity).setCurrentItem(index);
                return;
            case 2: {
                PackageManagerActivity packageManagerActivity = (PackageManagerActivity) activity;
                PackageManagerActivity.getTabBar(packageManagerActivity).setSelect(index);
                PackageManagerActivity.setCurrentSelectId(packageManagerActivity, index);
                packageManagerActivity.findViewById(R.id.idPackageManagerInstalledPackageList)
                        .setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                packageManagerActivity.findViewById(R.id.idPackageManagerUninstalledPackageList)
                        .setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                return;
            }
            case 3:
                PhoneBlockMainActivity.getViewPager((PhoneBlockMainActivity) activity).setCurrentItem(index);
                return;
            case 4:
                PrivacyMainActivity.getViewPager((PrivacyMainActivity) activity).setCurrentItem(index);
                return;
            case 5:
                ProcessManageActivity.getViewPager((ProcessManageActivity) activity).setCurrentItem(index);
                return;
            case 6:
                ShitFileClearActivity.getViewPager((ShitFileClearActivity) activity).setCurrentItem(index);
                return;
            default:
                TrafficDefenseMainActivity.getViewPager((TrafficDefenseMainActivity) activity).setCurrentItem(index);
                return;
        }
    }
}
