/*
 * Carries the saved state of a suspended OwnerLookup.resolve call and re-enters that call on
 * resume.
 */
package unnamed;

public final class OwnerLookupContinuation extends ContinuationImpl {
  public OwnerLookupContinuation(OwnerLookup owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public final OwnerLookup owner;
  public int label;
  public Object result;

  /**
   * Stores the resumed value and sets label's top bit, then calls resolve again with this object
   * carrying its state.
   */
  @Override public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.resolve(null, null, this);
  }
}
