/*
 * Cancellation hook that wraps a CancelCallback and runs it at most once. A volatile int flag
 * guards the callback: it is flipped from 0 to 1 by compare-and-swap, at a field offset looked up
 * through Unsafe during class initialization.
 */
package unnamed;

public final class OnceCancelHandler extends ContinuationBase {
    // Looked up by name for the offset below.
    private volatile int _invoked$volatile;
    public final CancelCallback handler;
    public static final long invokedOffset;

    static {
        try {
            // The string must match the declared field name exactly. Otherwise the lookup fails
            // and class initialization throws.
            invokedOffset = Unsafe2.UNSAFE.objectFieldOffset(OnceCancelHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unwrapped; its RuntimeException return
            // type only lets this line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    public OnceCancelHandler(CancelCallback handler) {
        super();
        this.handler = handler;
        this._invoked$volatile = 0;
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    @Override
    public void notifyCancel(Throwable cause) {
        // Runs the handler at most once.
        if (Unsafe2.UNSAFE.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            // Only the caller whose swap from 0 to 1 succeeds gets here. Later or concurrent calls
            // see 1 and skip the handler.
            this.handler.invoke(cause);
        }

    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
