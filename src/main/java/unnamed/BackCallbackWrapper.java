/*
 * Adapts one of several back-handling targets to the platform OnBackInvokedCallback. kind picks
 * the call: 0 invokes a Function0 when it is not null, 1 calls onBackPressed, 2 calls
 * handleBackInvoked, 3 calls onBack, and any other kind runs the target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

public final class BackCallbackWrapper implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallbackWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onBackInvoked() {
        final int n = this.kind;
        Object target = this.target;
        // The target is cast only here, so a target whose type does not match its kind fails with
        // ClassCastException when back is invoked, not at construction.
        switch (n) {
            default: {
                ((Runnable) target).run();
                return;
            }
            case 3: {
                ((BackEventHandler) target).onBack();
                return;
            }
            case 2: {
                ((MaterialBackHandler) target).handleBackInvoked();
                return;
            }
            case 0: {
                final Function0 function0 = (Function0) target;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
            case 1: {
                ((CompatDelegate) target).onBackPressed();
                return;
            }
        }
    }
}
