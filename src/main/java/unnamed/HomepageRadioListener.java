/*
 * Fills the homepage URL field of an EditHomepageActivity with one of the WebBlacklistDb URL
 * constants, chosen by which radio button is checked.
 */
package unnamed;

import android.widget.RadioGroup;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.safeBrowser.EditHomepageActivity;

public final class HomepageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final EditHomepageActivity activity;

    public HomepageRadioListener(EditHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The id is read back from the group; checkedId is not used.
        int id = radioGroup.getCheckedRadioButtonId();
        LogUtils.logVerbose(id, "id: ", "EditHomepageActivity");
        EditHomepageActivity activity = this.activity;
        switch (id) {
            case R.id.homepageStarthome: {
                EditHomepageActivity.getEditURL(activity).setText(WebBlacklistDb.HOME_URL);
                break;
            }
            case R.id.homepageYahoo: {
                EditHomepageActivity.getEditURL(activity).setText(WebBlacklistDb.YAHOO_URL);
                break;
            }
            case R.id.homepageGoogle: {
                EditHomepageActivity.getEditURL(activity).setText(WebBlacklistDb.GOOGLE_URL);
                break;
            }
            // Any id without a case, including -1 when the group is cleared, writes HOME_URL, the
            // same as homepageStarthome.
            default: {
                EditHomepageActivity.getEditURL(activity).setText(WebBlacklistDb.HOME_URL);
                break;
            }
        }
    }
}
