package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a password field whose confirm field was pre-filled with the stored password and made
 * untouchable. As soon as the password is edited, the confirm field is emptied and can be typed
 * into again, so a changed password always has to be confirmed. kind tells the screens apart
 * (0 anti-theft password, 1 unlock password, 2 wizard page).
 */
public final class PasswordWatcher implements TextWatcher {
    public final int kind;
    public EditText confirmField;

    public PasswordWatcher(int kind) {
        this.kind = kind;
    }

    public PasswordWatcher(EditText confirmField, int kind) {
        this.confirmField = confirmField;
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
        EditText confirm = this.confirmField;
        if (!confirm.isFocusableInTouchMode()) {
            confirm.setFocusableInTouchMode(true);
            confirm.setText("");
        }
    }
}
