/*
 * Switches the URL field between edit and display states as its focus changes. On focus it shows
 * the clear button, replaces the title with the full URL, puts the cursor at the end and shows the
 * go icon. On losing focus it hides the button, shows the title again and shows the refresh icon.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.view.View;

import com.ikingsoftjp.mguard.R;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final WebActivity activity;

    public SearchFocusListener(WebActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.btnDeleteUrl.setVisibility(View.VISIBLE);
            WebActivity.getUrlEdit(activity).setText(activity.webView.getUrl());
            WebActivity.getUrlEdit(activity).setSelection(WebActivity.getUrlEdit(activity).getText().length());
            activity.webIcon.setImageResource(R.drawable.internet);
            activity.btnStart.setImageResource(R.drawable.go);
        } else {
            activity.btnDeleteUrl.setVisibility(View.GONE);
            WebActivity.getUrlEdit(activity).setText(activity.webView.getTitle());
            activity.btnStart.setImageResource(R.drawable.refresh);
        }
    }
}
