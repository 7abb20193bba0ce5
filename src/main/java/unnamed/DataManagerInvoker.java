/*
 * Wraps a ProcessDataManagerImpl as a no-argument function and picks which static accessor it runs
 * from a kind fixed at construction.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;

import kotlin.jvm.functions.Function0;

public final class DataManagerInvoker implements Function0 {
    public final ProcessDataManagerImpl manager;
    public final int kind;

    public DataManagerInvoker(ProcessDataManagerImpl manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls b; every other value calls a.
        switch (kind) {
            case 0:
                return ProcessDataManagerImpl.b(manager);
            default:
                return ProcessDataManagerImpl.a(manager);
        }
    }
}
