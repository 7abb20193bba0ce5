/*
 * Sets the orientation and a transparent layout, logs, then finishes within onCreate, so the
 * screen closes as soon as it is launched.
 */
package jp.velberia.kmsplus.tapnow;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.ikingsoftjp.mguard.R;

import unnamed.FeatureFlags;

public class TapnowTransparentActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Orientation stays unlocked when flag 110 is enabled; otherwise it is fixed to portrait.
        setRequestedOrientation(FeatureFlags.isEnabled(110) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_transparent);
		Log.i("tqtest", "TapnowTransparentActivity");
		finish();
	}
}
