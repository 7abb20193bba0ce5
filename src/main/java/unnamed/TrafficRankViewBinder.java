/*
 * A SimpleAdapter binder for the traffic ranking list. Drawables go into ImageViews, and Double
 * values go into TextViews as traffic text formatted by the activity. Any other pairing returns
 * false, which leaves binding to SimpleAdapter's own handling.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.traffic.TrafficRankListActivity;

public final class TrafficRankViewBinder implements SimpleAdapter.ViewBinder {
    public final TrafficRankListActivity activity;

    public TrafficRankViewBinder(TrafficRankListActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.SimpleAdapter.ViewBinder
    public final boolean setViewValue(View view, Object data, String textRepresentation) {
        if ((data instanceof Drawable) && (view instanceof ImageView)) {
            ((ImageView) view).setImageDrawable((Drawable) data);
            return true;
        }
        if (!(data instanceof Double) || !(view instanceof TextView)) {
            return false;
        }
        TextView tv = (TextView) view;
        Double num = (Double) data;
        double value = num.doubleValue();
        TrafficRankListActivity activity = this.activity;
        String sizeStr = TrafficRankListActivity.getFormattedTraffic(activity, value);
        tv.setText(sizeStr);
        // Nonzero traffic uses myTextApprearence_small_light and exactly 0.0 uses
        // myTextApprearence_small, so zero rows look different from the rest.
        if (num.doubleValue() != 0.0d) {
            tv.setTextAppearance(R.style.myTextApprearence_small_light);
            return true;
        }
        tv.setTextAppearance(R.style.myTextApprearence_small);
        return true;
    }
}
