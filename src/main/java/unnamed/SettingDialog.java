/*
 * Builds and shows an AlertDialog for one of five settings, chosen by type: the privacy space
 * name, the call and SMS notification texts, the fake space password, or a pick list of items. The
 * first four are each edited in an EditText seeded from preferences. Each constructor fixes type
 * and stores either a ServerApi or a String array in settings, and showDialog casts activity and
 * settings to match its branch. Button and item clicks are handed to PrivacyInputClickListener or
 * DialogClickHandler together with this dialog and the branch number.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.appLock.SettingActivity;
import jp.velberia.kmsplus.privacy.SettingsActivity;

public final class SettingDialog extends BaseDialog {
    /**
     * Holds a SettingActivity for type 4 and a SettingsActivity for the other types; showDialog
     * casts it to the one its branch expects.
     */
    public final BaseActivity activity;
    public final int type;
    /**
     * A String array for type 4, and otherwise a ServerApi whose prefs field is read as
     * SharedPreferences.
     */
    public final Object settings;

    /**
     * The list constructor: items become the dialog entries, type is fixed at 4, and title and
     * value go to the base dialog.
     */
    public SettingDialog(SettingActivity activity, SettingActivity context, String title, String value, String[] items) {
        super(((Context)context), title, null, value);
        this.activity = activity;
        this.settings = items;
        this.type = 4;
    }

    /**
     * type must be 0 to 3 here, because the default branch reads settings as a String array.
     */
    public SettingDialog(SettingsActivity activity, SettingsActivity context, String title, String summary, ServerApi prefs, int type) {
        super(((Context)context), title, summary, null);
        this.type = type;
        this.activity = activity;
        this.settings = prefs;
    }

    /**
     * The fake space password constructor, which fixes type at 3.
     */
    public SettingDialog(SettingsActivity activity, SettingsActivity context, String title, ServerApi prefs) {
        super(((Context)context), title, null, null);
        this.type = 3;
        this.activity = activity;
        this.settings = prefs;
    }

    @Override
    public final void showDialog() {
        int maxLength;
        AlertDialog.Builder builder;
        int type = this.type;
        Object settings = this.settings;
        BaseActivity activity = this.activity;
        switch(type) {
            case 0: {
                // A missing name leaves the field empty, and a saved one is shown for editing.
                String name = ((SharedPreferences)((ServerApi)settings).prefs).getString("privacy_space_show_name", null);
                EditText input = new EditText(((Context)((SettingsActivity)activity)));
                if(name != null) {
                    input.setText(((CharSequence)name));
                }

                // The length filter stops the name input at 18 characters as the user types.
                maxLength = 18;
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                // Cancel has no listener, so it only closes the dialog; OK passes the EditText and
                // branch 0 to PrivacyInputClickListener.
                builder = new AlertDialog.Builder(((Context)((SettingsActivity)activity))).setTitle(((SettingsActivity)activity).getString(R.string.strPrivacySettingsInputPrivacyName)).setView(input).setNegativeButton(((SettingsActivity)activity).getString(R.string.strPrivacyCancelButton), null).setPositiveButton(((SettingsActivity)activity).getString(R.string.strPrivacyOkButton), new PrivacyInputClickListener(this, input, 0));
                break;
            }
            case 1: {
                // Both notification texts default to an empty string when unsaved and have no
                // length limit.
                String callNotify = ((SharedPreferences)((ServerApi)settings).prefs).getString("privacy_call_notify", "");
                EditText input = new EditText(((Context)((SettingsActivity)activity)));
                input.setText(((CharSequence)callNotify));
                builder = new AlertDialog.Builder(((Context)((SettingsActivity)activity))).setTitle(((SettingsActivity)activity).getString(R.string.strPrivacySettingsItemPrivacyContactNotify)).setView(input).setNegativeButton(((SettingsActivity)activity).getString(R.string.strPrivacyCancelButton), null).setPositiveButton(((SettingsActivity)activity).getString(R.string.strPrivacyOkButton), new PrivacyInputClickListener(this, input, 1));
                break;
            }
            case 2: {
                String smsNotify = ((SharedPreferences)((ServerApi)settings).prefs).getString("privacy_sms_notify", "");
                EditText input = new EditText(((Context)((SettingsActivity)activity)));
                input.setText(((CharSequence)smsNotify));
                builder = new AlertDialog.Builder(((Context)((SettingsActivity)activity))).setTitle(((SettingsActivity)activity).getString(R.string.strPrivacySettingsItemPrivacySmsNotify)).setView(input).setNegativeButton(((SettingsActivity)activity).getString(R.string.strPrivacyCancelButton), null).setPositiveButton(((SettingsActivity)activity).getString(R.string.strPrivacyOkButton), new PrivacyInputClickListener(this, input, 2));
                break;
            }
            case 3: {
                String fakePassword = ((SharedPreferences)((ServerApi)settings).prefs).getString("fake_space_password", "");
                EditText input = new EditText(((Context)((SettingsActivity)activity)));
                input.setText(((CharSequence)fakePassword));
                // Only the password editor watches its text as it changes, through
                // FakePasswordWatcher.
                input.addTextChangedListener(new FakePasswordWatcher(this, input));
                builder = new AlertDialog.Builder(((Context)((SettingsActivity)activity))).setTitle(((SettingsActivity)activity).getString(R.string.strPrivacySettingsItemSetFakeSpacePwd)).setView(input).setNegativeButton(((SettingsActivity)activity).getString(R.string.strPrivacyCancelButton), null).setPositiveButton(((SettingsActivity)activity).getString(R.string.strPrivacyOkButton), new PrivacyInputClickListener(this, input, 3));
                break;
            }
            default: {
                // Type 4, and any other unmatched type, lists the items; a tap goes to
                // DialogClickHandler with this dialog and the fixed value 13.
                builder = new AlertDialog.Builder(((Context)((SettingActivity)activity))).setTitle(((SettingActivity)activity).getString(R.string.applock_setting_pwd_error_count)).setItems(((String[])settings), new DialogClickHandler(this, 13));
                break;
            }
        }

        // Every branch leaves a configured builder, so show always has a dialog to display.
        builder.show();
    }
}
