/*
 * Bundles a coroutine scope holder with a one-argument success callback and a no-argument cancel
 * callback, alongside a class-wide insertion-ordered registry set and a lock object.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionGate {
    public static final LinkedHashSet registry = new LinkedHashSet();
    public static final Object lock = new Object();

    public final CoroutineScopeHolder scope;
    public final Function1 onSuccess;
    public final Function0 onCancel;

    public ActionGate(CoroutineScopeHolder scope, Function1 onSuccess, Function0 onCancel) {
        this.scope = scope;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
    }
}
