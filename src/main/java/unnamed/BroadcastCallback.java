package unnamed;

/**
 * Owner of a DispatchingReceiver of kind 1: told of every broadcast the receiver gets.
 */
public interface BroadcastCallback {
    void onBroadcast();
}
