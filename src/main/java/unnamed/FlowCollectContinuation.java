package unnamed;

/**
 * State kept across a suspended emit call. The collector reads result and label from it when the
 * call resumes.
 */
public final class FlowCollectContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public Object result;

    public final EmitCollector collector;

    public FlowCollectContinuation(EmitCollector owner, Continuation cont) {
        super(cont);
        this.collector = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the collector that this call is a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
