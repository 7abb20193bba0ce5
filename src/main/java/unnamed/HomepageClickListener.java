package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.safeBrowser.EditHomepageActivity;

/**
 * Buttons of EditHomepageActivity: 0 closes without saving; 1 stores the address entered as the
 * browser's homepage (an http or https address) and tells open browsers, which reload it.
 */
public final class HomepageClickListener implements View.OnClickListener {
    public final EditHomepageActivity activity;
    public final int index;

    public HomepageClickListener(EditHomepageActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 0) {
            activity.finish();
            return;
        }
        String url = EditHomepageActivity.getEditURL(activity).getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            EditHomepageActivity.getTextHint(activity).setText(activity.getString(R.string.input_url));
            EditHomepageActivity.getTextHint(activity).setVisibility(View.VISIBLE);
            return;
        }
        if (!AppUtils2.isHttpUrl(url)) {
            Toast.makeText(activity.getBaseContext(), R.string.bookmark_check_url, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.getBaseContext().getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE).edit()
                .putString("safe_browser_homepage", url).commit();
        activity.sendBroadcast(new Intent(EditHomepageActivity.ACTION_CHANGED_HOMEPAGE));
        activity.finish();
    }
}
