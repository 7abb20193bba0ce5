/*
 * Declares the constant ZERO; class initialization also constructs an IntHolder with 0 and keeps
 * no reference to it.
 */
package unnamed;

public abstract class Constants {
    public static final int ZERO = 0;

    static {
        new IntHolder(0);
    }
}
