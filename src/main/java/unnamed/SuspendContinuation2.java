/*
 * Continuation frame for MultiStateHolder.execute. It stores the resumed result and label, then
 * calls execute again with itself to continue.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl
{
	public final MultiStateHolder owner;
	public Object result;
	public int label;
	public MultiStateHolder helper;
	public StateCollector callee;
	public DispatchHandle dispatcher;

	public SuspendContinuation2(MultiStateHolder callee, Continuation3 frame) {
		super(frame);
		this.owner = callee;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// flag the label so the callee resumes this frame
		this.label |= 0x80000000;
		return this.owner.execute(null, this);
	}
}
