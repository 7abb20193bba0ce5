package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import jp.velberia.kmsplus.privacy.SettingsActivity;

/**
 * Fake space password input: keeps only letters and digits while typing.
 */
public final class FakePasswordWatcher implements TextWatcher {
    public final SettingDialog dialog;
    public final EditText input;

    public FakePasswordWatcher(SettingDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        String filtered = SettingsActivity.filterString((SettingsActivity) dialog.activity, text);
        if (!filtered.equals(text)) {
            input.setText(filtered);
            input.setSelection(filtered.length());
        }
    }
}
