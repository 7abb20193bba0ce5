/*
 * Dialog button handler that saves the text typed into a privacy setting. The action fixed at
 * construction chooses what is saved. Action 0 stores the space display name, shows a toast and
 * updates the summary. Actions 1 and 2 store the call and SMS notice texts. Any other action
 * validates a fake space password before storing it. Every branch casts the setting to
 * SettingDialog, so any other SettingEntry type throws ClassCastException.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.privacy.SettingsActivity;

public final class PrivacyInputClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 is the display name, 1 the call notice, 2 the SMS notice, and any other value the fake
     * password.
     */
    public final int action;
    public final SettingEntry setting;
    public final EditText editText;

    public PrivacyInputClickListener(SettingEntry setting, EditText editText, int action) {
        this.action = action;
        this.setting = setting;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        EditText input = this.editText;
        SettingEntry entry = this.setting;
        switch (action) {
            case 0: {
                // The input is trimmed before saving, so leading and trailing spaces never reach
                // the stored value.
                String s = Utils.getTrimmedText(input);
                SettingDialog settingDialog = (SettingDialog) entry;
                ((ServerApi) settingDialog.settings).setStringPref("privacy_space_show_name", s);
                SettingsActivity settingsActivity = (SettingsActivity) settingDialog.activity;
                settingsActivity.showToast(settingsActivity.getString(R.string.strPrivacySettingsSetPrivacySpaceNameHint));
                // The saved name is placed into the CurrentName string to form the new summary.
                String str = String.format(settingsActivity.getString(R.string.strPrivacySettingsCurrentName), new Object[]{s});
                settingDialog.setSummary(str);
                break;
            }
            case 1: {
                String s = Utils.getTrimmedText(input);
                ((ServerApi) ((SettingDialog) entry).settings).setStringPref("privacy_call_notify", s);
                break;
            }
            case 2: {
                String s = Utils.getTrimmedText(input);
                ((ServerApi) ((SettingDialog) entry).settings).setStringPref("privacy_sms_notify", s);
                break;
            }
            default: {
                String str = Utils.getTrimmedText(input);
                SettingDialog settingDialog = (SettingDialog) entry;
                ServerApi serverApi = (ServerApi) settingDialog.settings;
                ContextWrapper settingsActivity = (SettingsActivity) settingDialog.activity;
                // An empty entry, including one made only of spaces, falls through with no toast
                // and nothing stored.
                if (!TextUtils.isEmpty(str)) {
                    // The pattern needs one or more ASCII letters or digits, e.g. "abc123" passes,
                    // while "abc 123" or "pässword" shows the alphanumeric toast and stores
                    // nothing.
                    if (!Pattern.matches("^[A-Za-z\\d]+$", str)) {
                        Toast.makeText(settingsActivity, R.string.strPrivacyPwdAlphanumeric, Toast.LENGTH_SHORT).show();
                    } else {
                        MessageDigest messageDigest = null;
                        try {
                            messageDigest = MessageDigest.getInstance("MD5");
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        }
                        // getBytes uses the platform default charset, so the digest is taken over
                        // those bytes.
                        messageDigest.update(str.getBytes());
                        byte[] digest = messageDigest.digest();
                        // The hex text of the candidate's digest is compared with the stored
                        // "password" value; a match means the fake password would equal the real
                        // one, so only a warning toast is shown.
                        if (((SharedPreferences) serverApi.prefs).getString("password", "").equals(HexUtils.toHex(digest))) {
                            Toast.makeText(settingsActivity.getBaseContext(), R.string.fake_password_equal_real_password, Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            (serverApi).setStringPref("fake_space_password", str);
                            break;
                        }
                    }
                }
            }
        }
    }
}
