/*
 * Wraps another TransformationMethod and applies it first. The result then passes through
 * PendingQueue's transform when that shared instance reports state 1. In layout preview mode the
 * text is returned untouched, skipping both steps. Focus changes are forwarded to the wrapped
 * method when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationMethodDecorator implements TransformationMethod {

    public final TransformationMethod delegate;

    public TransformationMethodDecorator(TransformationMethod method) {
        this.delegate = method;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        TransformationMethod method = this.delegate;
        if (view.isInEditMode()) {
            return charSequence;
        }

        if (method != null) {
            charSequence = method.getTransformation(charSequence, view);
        }

        // Null text, whether given or returned by the wrapped method, is passed through as is; any
        // state other than 1 also keeps the wrapped method's output.
        if (charSequence != null && PendingQueue.getInstance().getState() == 1) {
            PendingQueue queue = PendingQueue.getInstance();
            queue.getClass();
            // The whole text is covered, from 0 to its length.
            return queue.transform(charSequence, 0, charSequence.length(), 0);
        }
        return charSequence;
    }

    @Override
    public void onFocusChanged(View controller, CharSequence handler, boolean hovering, int keyboardType,
            Rect config) {
        TransformationMethod method = this.delegate;
        if (method != null) {
            method.onFocusChanged(controller, handler, hovering, keyboardType, config);
        }
    }
}
