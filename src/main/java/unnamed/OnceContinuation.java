/*
 * Continuation that accepts one result, coordinated through an int decision field updated by
 * Unsafe compare-and-swap. Resuming while the decision is 0 moves it to 2 and returns without
 * touching the delegate. A decision of 1 resumes the intercepted delegate with the result wrapped
 * as success. Any other value throws "Already resumed". dispatchResume takes the same path.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import sun.misc.Unsafe;

public final class OnceContinuation extends ScopedContinuationBase {
    public static final long decisionOffset;
    private volatile int _decision$volatile;

    static {
        try {
            // The offset is looked up by the field's name, so renaming _decision$volatile makes
            // class initialization fail.
            decisionOffset = Unsafe2.UNSAFE.objectFieldOffset(OnceContinuation.class.getDeclaredField("_decision$volatile"));
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void dispatchResume(Object result) {
        this.resumeDirect(result);
    }

    @Override
    public final void resumeDirect(Object result) {
        Unsafe unsafe;
        long offset;
        // A failed compare-and-swap means the decision changed concurrently; the loop rereads it
        // and decides again.
        do {
            unsafe = Unsafe2.UNSAFE;
            offset = decisionOffset;
            int decision = unsafe.getIntVolatile(this, offset);
            if (decision != 0) {
                // State 1: resume through the intercepted delegate; any other non-zero state is an error.
                if (decision == 1) {
                    SharedHelpers.resumeWith(ContinuationUtils.intercepted(this.delegate), BlueLightCutSettings.success(result));
                    return;
                }
                DispatchHelper.throwIllegalState("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, offset, 0, 2));
    }

    public OnceContinuation(ContinuationHandle handle, CoroutineContext context) {
        super(handle, context);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
