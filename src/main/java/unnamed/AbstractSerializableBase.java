/*
 * Abstract subclass of BaseSerialized that only fixes the serialization version identifier.
 */
package unnamed;

public abstract class AbstractSerializableBase extends BaseSerialized {
    private static final long serialVersionUID = -4888862527916911385L;
}
