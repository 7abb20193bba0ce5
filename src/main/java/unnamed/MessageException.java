/*
 * Messaging exception carrying only a message, with a fixed serialization id.
 */
package unnamed;

public final class MessageException extends MessagingException {
    private static final long serialVersionUID = 3974370223328268013L;

    public MessageException(String msg) {
        super(msg);
    }
}
