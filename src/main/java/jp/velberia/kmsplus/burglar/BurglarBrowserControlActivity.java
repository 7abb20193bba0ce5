/*
 * Builds one HTML message from three labelled sections and shows it in a TextView with clickable
 * links. The sections are two fixed access-page strings, the saved account email with part of its
 * local name masked, and a link to BurglarApi.loginPageUrl. getBurglarCode formats one section,
 * getMessageCode joins the three with line breaks, and init parses and displays the result.
 */
package jp.velberia.kmsplus.burglar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.BurglarApi;
import unnamed.TextFormatter;

public class BurglarBrowserControlActivity extends BaseActivity {

	private final String TAG = "BrowserControlActivity";
	
	/**
	 * Returns the label, a colon, a line break, then the body in green. i selects the body: 0
	 * gives the two access-page strings, 1 the masked email, 2 the login link, and any other value
	 * an empty body.
	 */
	private String getBurglarCode(String code, int i) {

		
		StringBuilder sb = new StringBuilder();
		if (i == 0) {
			sb.append(getString(R.string.anti_theft_burglar_access_page_1)).append("<br>");
			sb.append(getString(R.string.anti_theft_burglar_access_page_2)).append("<br>");
		} else if (i == 1) {
			SharedPreferences sp = getBaseContext().getSharedPreferences("burglar_deviceInfo", Activity.MODE_PRIVATE);
			String burglar_account = sp.getString("burglar_user_email", "");
	        
	        int end = burglar_account.indexOf("@");
	        
	        burglar_account = burglar_account.substring(0, 2) + "***" + burglar_account.substring(end,burglar_account.length());
			
			sb.append(burglar_account).append("<br>");
		} else if (i == 2) {
			sb.append("<a href='").append(BurglarApi.loginPageUrl).append("'>").append(BurglarApi.loginPageUrl).append("</a>");
		}

		return code + ":<br><font color=\"#32CD32\">" + sb.toString() + "</font>";
	}

	private String getMessageCode() {
		StringBuffer sb = new StringBuffer();
		// Sections are taken in fixed order 0, 1, 2, and each is followed by a <br>, including the
		// last.
		sb.append(getBurglarCode(getString(R.string.anti_theft_burglar_info_1), 0)).append("<br>");
		sb.append(getBurglarCode(getString(R.string.anti_theft_burglar_info_2), 1)).append("<br>");
		sb.append(getBurglarCode(getString(R.string.anti_theft_burglar_info_3), 2)).append("<br>");

		String code;
		code = sb.toString();

		return code;
	}

	private void init() {
		TextView codeTextView = (TextView) findViewById(R.id.sms_control_code);
		
		// From API 24 parsing goes through TextFormatter. Older releases use the one-argument
		// Html.fromHtml.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			codeTextView.setText(TextFormatter.fromHtml(getMessageCode()));
		} else {		
			codeTextView.setText(Html.fromHtml(getMessageCode()));
		}
		
		// LinkMovementMethod makes the <a> link from section 2 respond to taps; without it the
		// link renders but cannot be opened.
		codeTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.burglar_browser_control_code);
		setCustomContentView(R.layout.activity_burglar_browser_control);
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		Log.d(TAG, "callback");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
