/*
 * Lists the three variances a type argument can carry: invariant, in and out.
 */
package unnamed;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    Variance() {}
}
