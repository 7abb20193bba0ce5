/*
 * Passes each edit of a TextView through the PendingQueue singleton, depending on its load state.
 * In state 1 the inserted text is processed and returned. In states 0 and 3 an InitCallback for
 * this view is registered with the queue and the text passes unchanged. In any other state the
 * text also passes unchanged. The callback is created once and reused on later calls.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class InputFilterGuard implements InputFilter {
    public final TextView view;
    public InitCallback watcher;

    public InputFilterGuard(TextView view) {
        this.view = view;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        TextView view = this.view;
        // In layout preview, edit mode returns the text without touching the queue.
        if (view.isInEditMode()) {
            return charSequence;
        }

        switch (PendingQueue.getInstance().getLoadState()) {
            case 0:
            case 3:
                PendingQueue queue = PendingQueue.getInstance();
                InitCallback watcher = this.watcher;
                if (watcher == null) {
                    watcher = new InitCallback(view, this);
                    this.watcher = watcher;
                }
                queue.register(watcher);
                // fall through
            case 2:
            default:
                break;
            case 1:
                // Because && binds tighter than ||, this reads as (the destination is empty and
                // the source is the view's own text object) or the source is null; either way the
                // source is returned unprocessed.
                if (dend == 0 &&
                        dstart == 0 &&
                        spanned.length() == 0 &&
                        charSequence == view.getText() ||
                        charSequence == null) {
                    return charSequence;
                }

                // Only the inserted range is processed; for example, start 2 and end 5 on "abcdef"
                // pass "cde".
                if (start != 0 || end != charSequence.length()) {
                    charSequence = charSequence.subSequence(start, end);
                }

                return PendingQueue.getInstance().process(charSequence, 0, charSequence.length(), 0);
        }

        return charSequence;
    }
}
