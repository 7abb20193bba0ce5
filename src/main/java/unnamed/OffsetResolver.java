/*
 * One-method contract that maps density, offset, direction and size to a long.
 */
package unnamed;

public interface OffsetResolver {

    long resolve(ij1 density, long contentOffset, ho1 layoutDirection, long contentSize);
}
