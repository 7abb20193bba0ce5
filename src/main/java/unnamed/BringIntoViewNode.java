/*
 * Links a requester to this node while the node is attached and files bring-into-view requests in
 * the owner's rect registry, keyed by the node's id. Requests for the same id form a singly linked
 * chain whose head is the map entry, and each new request is appended at the tail. Detaching
 * unhooks the requester if it still points here and cancels the request this node last made.
 */
package unnamed;

public final class BringIntoViewNode extends BaseController {
    public final BringIntoViewRequester owner;
    public BringIntoViewRequest request;

    public BringIntoViewNode(BringIntoViewRequester requester) {
        this.owner = requester;
    }

    @Override
    public final void onAttach() {
        BringIntoViewRequester requester = this.owner;
        // The requester's node link is reset on every attach; if an anchor is already set, a
        // request is issued at once instead of waiting for a later call.
        requester.node = this;
        if (requester.anchor != null) {
            requestBringIntoView();
        }
    }

    @Override
    public final void onDetach() {
        BringIntoViewRequester requester = this.owner;
        // The link is cleared only if no other node has taken it over since, so detaching an old
        // node leaves a newer one's link intact.
        if (requester.node == this) {
            requester.node = null;
        }
        // Only the request stored by the most recent requestBringIntoView call is held here, and
        // that one is cancelled.
        BringIntoViewRequest pending = this.request;
        if (pending != null) {
            pending.cancel();
        }
        this.request = null;
    }

    public final void requestBringIntoView() {
        ScheduledAction action = new ScheduledAction(2, this, owner);
        NodeState nodeState = NodeCoordinatorProvider.requireNodeState(this);
        int id = nodeState.id;
        RectManager rectManager = ((OwnerView) OwnerLookup.requireOwner(nodeState)).getRectManager();
        RequestRegistry registry = rectManager.registry;
        registry.getClass();
        OpenHashMap requests = registry.requests;
        
        BringIntoViewRequest newRequest = new BringIntoViewRequest(registry, id, this, action);
        // With no entry for the id, the new request becomes the head and the chain walk is
        // skipped. Example: with A at the id and A.next == B, a new C ends up as A -> B -> C.
        Object existing = requests.get(id);
        if (existing == null) {
            requests.put(id, newRequest);
            existing = newRequest;
        }
        BringIntoViewRequest last = (BringIntoViewRequest) existing;
        if (last != newRequest) {
            // A request is already pending for this id: append to the end of its chain.
            while (true) {
                BringIntoViewRequest next = last.next;
                if (next == null) {
                    break;
                }
                last = next;
            }
            last.next = newRequest;
        }
        // The per-id dirty bit is set only while attached, but the manager's global dirty flag and
        // invalidate run either way.
        if (NodeCoordinatorProvider.requireNodeState(this.node).isAttached) {
            rectManager.dirtyIds.set(id, true);
        }
        rectManager.dirty = true;
        rectManager.invalidate();
        request = newRequest;
    }

}
