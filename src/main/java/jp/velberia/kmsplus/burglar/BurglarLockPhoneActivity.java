package jp.velberia.kmsplus.burglar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import unnamed.FeatureFlags;

/**
 * Explains the remote lock command. Outside browser mode it shows the SMS code ("Locking" followed
 * by burglar_lock); its test button locks the screen at once, which the unlock password opens
 * again.
 */
public class BurglarLockPhoneActivity extends BurglarControlBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_phone_lock);
		if (!FeatureFlags.isBrowserMode()) {
			setSimCode("Locking" + getString(R.string.burglar_lock));
			setBurglarExplain(getString(R.string.lock_phone_explain));
			setAttention(getString(R.string.lock_phone_attention));
		} else {
			setBurglarExplain(getString(R.string.burglar_browser_lock_explain));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void test(View view) {
		Intent intent = new Intent(getBaseContext(), BurglarLockScreenActivity.class);
		// Needed because the intent is started with the base context rather than the activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
