/*
 * Sets up the base control screen for data deletion before super.onCreate. Outside browser mode it
 * sets a code of "Destroy" plus a resource string, an explanation and an attention note; in
 * browser mode it sets only a browser-specific explanation and no code, so the code row stays
 * hidden. The Test button is hidden afterwards.
 */
package jp.velberia.kmsplus.burglar;

import android.os.Bundle;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import unnamed.FeatureFlags;

public class BurglarDeletePhoneDataActivity extends BurglarControlBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_phone_data_delete);
		if (!FeatureFlags.isBrowserMode()) {
			setSimCode("Destroy" + getString(R.string.burglar_destroy));
	    	setBurglarExplain(getString(R.string.delete_data_explain));
	    	setAttention(getString(R.string.delete_data_attion));
		}else {
			setBurglarExplain(getString(R.string.burglar_browser_erase_explain));
		}
		super.onCreate(savedInstanceState);
		
		View view = findViewById(R.id.layout_phone_burglar_test_button);
		view.setVisibility(View.GONE);

		
	}
	
}
