/*
 * NullPointerException subclass; only the String constructor sets a message.
 */
package unnamed;

public class NpeWithMessage
extends NullPointerException {
    public NpeWithMessage() {
    }

    public NpeWithMessage(int code) {
    }

    public NpeWithMessage(String string) {
        super(string);
    }
}
