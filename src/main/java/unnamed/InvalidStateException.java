/*
 * Exception in the BaseStateException family that carries only a detail message.
 */
package unnamed;

public final class InvalidStateException extends BaseStateException {
    private static final long serialVersionUID = 3283890091615336259L;

    public InvalidStateException(String detailMessage) {
        super(detailMessage);
    }
}
