package unnamed;

import android.widget.PopupWindow;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.traffic.TrafficRankListActivity;

/**
 * When the period menu of TrafficRankListActivity closes (kind 1), the arrow of the period row
 * points down again.
 */
public final class PopMenuDismissListener implements PopupWindow.OnDismissListener {
    public final TrafficRankListActivity activity;
    public final int kind;

    public PopMenuDismissListener(TrafficRankListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        activity.findViewById(R.id.traffic_ranklist_tipshow).findViewById(R.id.layout_ltext_rimage_rimage)
                .setBackgroundResource(R.drawable.navigation_expand);
    }
}
