/*
 * Shows the feedback screen and, when its mail entry is tapped, hands off to
 * PhoneSafeSetActivity.feedback through a private method that outside code reaches via the static
 * onMailClick.
 */
package jp.velberia.kmsplus.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.PhoneSafeSetActivity;

import unnamed.ClickDispatcher;

public class FeedbackActivity extends BaseActivity {

	/**
	 * Static entry so code outside the class can call the private openFeedback.
	 */
	public static void onMailClick(FeedbackActivity activity, View view) {
		activity.openFeedback(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.feedback_item);
		setCustomContentView(R.layout.activity_feedback);
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.feedback_mail)).setOnClickListener(new ClickDispatcher(this, 4));
	}

	private void openFeedback(View v) {
		PhoneSafeSetActivity.feedback(FeedbackActivity.this);
    }
}
