/*
 * Holds a host, an owner's callback list and two node sets, and schedules at most one pending
 * invalidateNodes callback through the owner.
 */
package unnamed;

public final class NodeInvalidator {
  public final HostNode host;
  public final OwnerView            callbacks;
  public       boolean              invalidationPending;
  public final NodeSet dirtyNodes;
  public final NodeSet pendingNodes;

  public NodeInvalidator(HostNode host, OwnerView callbacks) {
    this.host = host;
    this.callbacks = callbacks;
    NodeSet emptySet = SnapshotConstants.EMPTY_SET;
    this.dirtyNodes = new NodeSet();
    this.pendingNodes = new NodeSet();
  }

  public final void scheduleInvalidation() {
    // The flag stops repeat scheduling. Once set, later calls do nothing until it is cleared.
    if (!this.invalidationPending) {
      InvalidateReference invalidateRef = new InvalidateReference(0, this, NodeInvalidator.class,
          "invalidateNodes", "invalidateNodes()V", 0, 2);
      DisplayList callbackList = this.callbacks.pendingCallbacks;
      // The indexOf check keeps a duplicate reference out of the shared list.
      if (callbackList.indexOf(invalidateRef) < 0) {
        callbackList.add(invalidateRef);
      }

      this.invalidationPending = true;
    }

  }
}
