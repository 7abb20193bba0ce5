/*
 * Hosts a title bar built from child views with ids for a back button, a title and a refresh
 * button; setTitleText writes the given text into the title view.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import unnamed.TitleEventListener;

public class TitleBar extends RelativeLayout {
	
	public TitleBar(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public final void onFinishInflate() {
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnTitleBack);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		ImageButton btnRefresh = (ImageButton) findViewById(R.id.btnTitleRefresh);

	}
	
	public void setOnEventListener(TitleEventListener listener) {
		
	}
	
	/**
	 * Requires a child with id tvTitle; without one, findViewById returns null and setText throws.
	 */
	public void setTitleText(String text) {
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnTitleBack);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

		tvTitle.setText(text);

	}
}
