/*
 * Pairs a target slot with the argument array for one call.
 */
package unnamed;

public final class Invocation {
    public Object[] args;
    public Slot target;
}
