/*
 * Holds the state of a SuspendSource's collect call across suspensions and re-enters collect when
 * resumed.
 */
package unnamed;

public final class ResumeContinuation2 extends ContinuationBase {
    public Object firstArg;
    public final SuspendSource self;
    public ValueCollector collector;
    public SuspendSource owner;
    public Object result;
    public int label;

    public ResumeContinuation2(SuspendSource suspendSource, ContinuationBase continuationBase) {
        super(continuationBase);
        this.self = suspendSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before collect is re-entered with this continuation and the
        // stored result.
        this.label |= Integer.MIN_VALUE;
        return this.self.collect(null, this);
    }
}
