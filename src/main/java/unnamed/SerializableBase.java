/*
 * An abstract BaseSerialized subclass that only fixes serialVersionUID for serialization
 * compatibility.
 */
package unnamed;

public abstract class SerializableBase extends BaseSerialized {
    private static final long serialVersionUID = 7481568618055573432L;
}
