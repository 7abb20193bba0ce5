/*
 * Status subtype with one shared instance, NONE, built with a null name and ordinal 2.
 */
package unnamed;

public final class DefaultStatus extends StatusBase {
    public static final DefaultStatus NONE;

    static {
        NONE = new DefaultStatus(null, 2);
    }

    public DefaultStatus(String name, int ordinal) {
        super(name, ordinal);
    }
}
