package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the phone number field of the manual contact form (kind 0): once something is typed,
 * the "enter a number" hint goes away. INVISIBLE keeps the hint's space, so the form does not
 * jump.
 */
public final class ManualContactTextWatcher implements TextWatcher {
    public final ViewHolder holder;
    public final int kind;

    public ManualContactTextWatcher(ViewHolder holder, int kind) {
        this.holder = holder;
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
        this.holder.hintView.setVisibility(View.INVISIBLE);
    }
}
