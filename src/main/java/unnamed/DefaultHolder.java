/*
 * Holds one shared ViewTarget, built with argument 0 when the class is initialized.
 */
package unnamed;

public abstract class DefaultHolder
{
    public static final ViewTarget DEFAULT;

    static
    {
        DEFAULT = new ViewTarget(0);
    }
}
