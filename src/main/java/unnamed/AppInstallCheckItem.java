package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ikingsoftjp.mguard.R;

/**
 * Check-up row for the install-time scan: safe while the scan of newly installed apps is on,
 * attention when the user turned it off. Optimizing turns it back on.
 */
public final class AppInstallCheckItem extends BaseExamItem {
    public static final String PREF_INSTALL_DEFENSE = "app_install_defense";

    public AppInstallCheckItem(Context context) {
        super(context);
        this.itemTag = "AppInstallDefense";
    }

    @Override
    public final void startScan(Handler handler) {
        boolean on = PhoneSafePrefs.getInstance(context).getBooleanPref(PREF_INSTALL_DEFENSE, true);
        state = on ? 1 : 3;
    }

    @Override
    public final void awaitDangerResult() {
        PhoneSafePrefs.getInstance(context).putBooleanPref(PREF_INSTALL_DEFENSE, true);
        state = 1;
    }

    @Override
    public final View createView() {
        if (state == 1) {
            statusText.setText(R.string.safe);
            statusText.setTextColor(context.getColor(R.color.inverse));
        } else if (state == 3) {
            statusText.setText(R.string.exam_attation);
            statusText.setTextColor(context.getColor(R.color.danger2));
        }
        return view;
    }
}
