/*
 * Carries the saved state of a suspended MenuAnimator.run call, including the cached state and
 * flow collector.
 */
package unnamed;

public final class StateContinuation extends ContinuationImpl {

  public Object result;
  public int label;
  public MenuAnimator cachedState;
  public FlowCollector stateSnapshot;
  public final MenuAnimator owner;

  public StateContinuation(MenuAnimator owner, Continuation3 completion) {
    super(completion);
    this.owner = owner;
  }

  /**
   * Stores the resumed value and sets label's top bit, then calls run again with this object.
   */
  @Override public final Object invokeSuspend(
      Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return owner.run(null, this);
  }
}
