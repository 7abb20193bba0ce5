/*
 * Layer that adds only a mutable Provider2 field, which is null until assigned.
 */
package unnamed;

public final class RequestHolder extends BaseLayer {
    public Provider2 state;
}
