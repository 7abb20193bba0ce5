package unnamed;

/**
 * Holds the buffer, state and label of a suspended process call, for the owner to resume from.
 */
public final class ProcessContinuation extends ContinuationImpl {
    public ProcessBuffer buffer;
    public ProcessState state;
    public int label;
    public Object result;

    public final ProcessOwner owner;


    public ProcessContinuation(ProcessOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the owner that this call is a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
