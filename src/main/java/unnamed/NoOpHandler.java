package unnamed;

/**
 * Empty CompletionState implementation with no state or behaviour of its own.
 */
public final class NoOpHandler implements CompletionState {
}
