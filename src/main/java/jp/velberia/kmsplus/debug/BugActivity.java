/*
 * Shows the bug message passed in the intent extra. It uses a layout and text view looked up by
 * name at runtime, and the orientation is chosen by a feature flag.
 */
package jp.velberia.kmsplus.debug;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.FeatureFlags;

public class BugActivity extends Activity {
	/**
	 * Extra key callers use to pass the message text.
	 */
	public static final String BUG_MESSAGE = "bug.message";

	protected String msBugMessage = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// When feature 110 is enabled, the orientation follows the device. Otherwise the screen
		// stays in portrait.
		setRequestedOrientation(FeatureFlags.isFeature(110) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		msBugMessage = getIntent().getStringExtra(BUG_MESSAGE);
		
		final Resources resources = this.getResources();
		final String packagename = getPackageName();
		
		// getIdentifier returns 0 when no resource has the name, so renaming the layout or view
		// breaks this screen.
		int idb = resources.getIdentifier("activity_bug_report", "layout", packagename);
		int idd = resources.getIdentifier("debug_tv_message", "id", packagename);

		setContentView(idb);
		TextView tv = (TextView) findViewById(idd);
		// If the extra is absent, the message is null and the view shows no text.
		tv.setText(msBugMessage);
	}

}
