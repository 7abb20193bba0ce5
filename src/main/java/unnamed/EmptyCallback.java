/*
 * Implements Callback with no members of its own, adding no behaviour.
 */
package unnamed;

public final class EmptyCallback implements Callback {
}
