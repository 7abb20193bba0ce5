/*
 * Base screen for anti-theft control pages. Subclasses call setSimCode, setBurglarExplain and
 * setAttention before super.onCreate, and init then copies those values into the layout. Each text
 * is shown only when non-empty. The code row is made visible only when a code was set, and the
 * Test button is wired to a ClickDispatcher2 in every case.
 */
package jp.velberia.kmsplus.burglar;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ClickDispatcher2;

public abstract class BurglarControlBaseActivity extends BaseActivity {

	private String simCode;
	private String explain;
	private String attention;

	/**
	 * Reads the three fields once during onCreate, so setter calls made after onCreate do not
	 * change the screen.
	 */
	private void init() {

		if (!TextUtils.isEmpty(explain)) {
			TextView explainTextView = (TextView) findViewById(R.id.layout_phone_burglar_explain);
			explainTextView.setText(explain);
		}

		if (!TextUtils.isEmpty(attention)) {
			TextView attentionTextView = (TextView) findViewById(R.id.layout_phone_burglar_attention);
			attentionTextView.setText(attention);

			TextPaint paint = attentionTextView.getPaint();
			// Draws the attention text underlined.
			paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}

		if (!TextUtils.isEmpty(simCode)) {
			View transView = findViewById(R.id.layout_phone_burglar_code_layout);
			transView.setVisibility(View.VISIBLE);

			TextView codeTextView = (TextView) findViewById(R.id.layout_phone_burglar_code);
			codeTextView.setText(simCode);
		}

		Button button = (Button) findViewById(R.id.layout_phone_burglar_test_button);
		button.setText(R.string.test);
		button.setOnClickListener(new ClickDispatcher2(
				BurglarControlBaseActivity.this, 8));
	}
	
	/**
	 * Only shows a toast saying the code was sent; nothing is transmitted in this method.
	 */
	public void test(View view) {

		showToast(R.string.phone_control_code_sended);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomContentView(R.layout.layout_phone_burglar_control);

		super.onCreate(savedInstanceState);

		init();
	}

	public void setSimCode(String simCode) {
		this.simCode = simCode;
	}

	public void setBurglarExplain(String explain) {
		this.explain = explain;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}
}
