package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input watcher of an edit field. Kind 4 (password fields) keeps only ASCII letters and digits,
 * the characters a password may contain.
 */
public final class EditTextWatcher implements TextWatcher {
    public final EditText editText;
    public final int kind;

    public EditTextWatcher(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 4: {
                String text = s.toString();
                String filtered = text.replaceAll("[^A-Za-z0-9]", "");
                // setText calls this watcher again, which then finds nothing to change.
                if (!filtered.equals(text)) {
                    editText.setText(filtered);
                    editText.setSelection(filtered.length());
                }
                break;
            }
            default:
                break;
        }
    }
}
