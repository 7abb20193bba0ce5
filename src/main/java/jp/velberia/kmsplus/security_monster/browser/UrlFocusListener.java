/*
 * Switches the URL box between edit and display mode on focus: focused, it shows the full URL with
 * the cursor at the end, the delete button and the go icon; unfocused, the page title and the
 * refresh icon.
 */
package jp.velberia.kmsplus.security_monster.browser;

import android.view.View;

import com.ikingsoftjp.mguard.R;

public final class UrlFocusListener implements View.OnFocusChangeListener
{
    public final MonsterWebActivity activity;

    public UrlFocusListener(MonsterWebActivity webActivity) {
        activity = webActivity;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            activity.btnDeleteUrl.setVisibility(View.VISIBLE);
            MonsterWebActivity.getTextUrl(activity).setText(activity.webView.getUrl());
            // The cursor goes after the last character, e.g. position 20 for a 20-character URL.
            MonsterWebActivity.getTextUrl(activity).setSelection(MonsterWebActivity.getTextUrl(activity).getText().length());
            activity.webIcon.setImageResource(R.drawable.internet);
            activity.btnStart.setImageResource(R.drawable.go);
        } else {
            activity.btnDeleteUrl.setVisibility(View.GONE);
            MonsterWebActivity.getTextUrl(activity).setText(activity.webView.getTitle());
            activity.btnStart.setImageResource(R.drawable.refresh);
        }
    }
}
