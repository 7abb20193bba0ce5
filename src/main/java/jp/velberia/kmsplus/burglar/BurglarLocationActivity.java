package jp.velberia.kmsplus.burglar;

import android.os.Bundle;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import unnamed.BooleanHolder;
import unnamed.FeatureFlags;

/**
 * Explains the remote "find location" command. Outside browser mode it shows the SMS code
 * ("Locate" followed by burglar_locate); its test button runs the location report once, as the
 * command would.
 */
public class BurglarLocationActivity extends BurglarControlBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_phone_location_find);
		if (!FeatureFlags.isBrowserMode()) {
			setSimCode("Locate" + getString(R.string.burglar_locate));
			setBurglarExplain(getString(R.string.location_explain));
		} else {
			setBurglarExplain(getString(R.string.burglar_browser_location_explain));
		}
		// The setters above must run before this call, because the base init reads them.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void test(View view) {
		// Same location run as the scheduled report and the #Position push.
		new BooleanHolder(getBaseContext(), "test address", true, false).execute();
		showToast(R.string.phone_control_code_sended);
	}
}
