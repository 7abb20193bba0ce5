/*
 * Posts an EditText action to the view's own handler without keeping the view alive.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class WeakEditTextTask extends InitCallback implements Runnable {
    /**
     * A weak reference lets the EditText be collected while this task is pending.
     */
    public final WeakReference<EditText> textRef;

    public WeakEditTextTask(EditText text) {
        textRef = new WeakReference<>(text);
    }

    @Override
    public final void scheduleRun() {
        // Nothing is posted if the view is gone or has no handler.
        View text = textRef.get();
        if (text != null) {
            Handler handler = text.getHandler();
            if (handler != null) {
                handler.post(this);
            }
        }
    }

    @Override
    public final void run() {
        // The reference may already be cleared here, so applyAction can receive null.
        EditTextUtils.applyAction(textRef.get(), 1);
    }
}
