/*
 * Resumes a suspended run of its owner: it stores the result passed in, sets the top bit of label
 * and calls the owner's run again with itself as the continuation.
 */
package unnamed;

public final class OwnerContinuation extends ContinuationImpl {
    public Object key;
    public final SuspendRunner owner2;
    public Object result;
    public SuspendRunner owner;
    public Object value;
    public int label;
    public SuspendState state;

    public OwnerContinuation(SuspendRunner owner, ContinuationImpl completion) {
        super(completion);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        Object o = param;
        result = o;
        label |= Integer.MIN_VALUE;
        return owner2.run(null, this);
    }
}
