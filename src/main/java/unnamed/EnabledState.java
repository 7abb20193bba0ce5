/*
 * Holds one state created by ke0.R with initial value false.
 */
package unnamed;

public final class EnabledState implements bd4 {
    public final gl2 enabled = ke0.R(false);
}
