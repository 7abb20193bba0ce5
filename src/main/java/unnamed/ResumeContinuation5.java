/*
 * Holds a resumed result and calls owner.execute again, passing itself so that call can read
 * result and label.
 */
package unnamed;

public final class ResumeContinuation5 extends ContinuationImpl {
    public final CoroutineScope2 owner;
    public Object result;
    public int label;

    public ResumeContinuation5(CoroutineScope2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

   
    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets only the top bit and keeps the lower label bits.
        label |= 0x80000000;
        return owner.execute(0L, null, this);
    }
}
