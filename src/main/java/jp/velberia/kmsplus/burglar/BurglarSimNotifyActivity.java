/*
 * Sets the SIM-change notification screen's title and explanation, choosing the browser-mode texts
 * when that flag is on, before the base setup runs.
 */
package jp.velberia.kmsplus.burglar;

import android.os.Bundle;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import unnamed.FeatureFlags;

public class BurglarSimNotifyActivity extends BurglarControlBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!FeatureFlags.isBrowserMode()) {
            setCustomHeaderTitle(R.string.burglar_phone_sms_notify);
            setBurglarExplain(getString(R.string.burglar_phone_sms_notify_explain));
        } else {
            setCustomHeaderTitle(R.string.burglar_sim_changed_notify);
            setBurglarExplain(getString(R.string.burglar_browser_notify_explain));
        }
        super.onCreate(savedInstanceState);

        // The test button is hidden, so this screen offers no test action.
        findViewById(R.id.layout_phone_burglar_test_button).setVisibility(View.GONE);
    }

}
