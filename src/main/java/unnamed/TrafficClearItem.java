/*
 * An action item whose action view is made visible and wired to a ClickDispatcher3 each time it is
 * refreshed. Clicks on the item itself are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import jp.velberia.kmsplus.traffic.TrafficSettingActivity;

public final class TrafficClearItem extends ActionItem {
  public final TrafficSettingActivity activity;
  public final String label;

  public TrafficClearItem(TrafficSettingActivity trafficSettingsActivity,
                          Context localActivity, int resId, String strLabel)
  {
    super(localActivity, resId, 0);
    this.activity = trafficSettingsActivity;
    this.label = strLabel;
  }

  /**
   * Left empty: the click handling sits on actionView, set in refreshValue.
   */
  @Override public final void onItemClick() {}

  @Override public final void refreshValue() {
    actionView.setVisibility(View.VISIBLE);
    // A new listener is installed on every refresh and replaces the previous one.
    actionView.setOnClickListener(new ClickDispatcher3(this, 8));
  }
}
