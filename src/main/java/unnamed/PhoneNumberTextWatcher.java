package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import jp.velberia.kmsplus.block.PhoneBlockEditConstactActivity;

/**
 * Keeps a phone number field to digits, '+' and '-' (PhoneBlockEditConstactActivity.stringFilter):
 * other characters typed or pasted are removed at once. kind is the creator's watcher kind (3 for
 * the block-list number field).
 */
public final class PhoneNumberTextWatcher implements TextWatcher {
    public final EditText editText;
    public final int kind;

    public PhoneNumberTextWatcher(EditText editText, int kind) {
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
        String text = s.toString();
        String filtered = PhoneBlockEditConstactActivity.stringFilter(text);
        // Setting the text runs this watcher again; the filtered text is then unchanged, so the
        // second pass stops here.
        if (!text.equals(filtered)) {
            this.editText.setText(filtered);
            this.editText.setSelection(filtered.length());
        }
    }
}
