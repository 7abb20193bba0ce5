/*
 * I/O exception for invalid ad-block data. The one-argument form adds a fixed tag in front of the
 * message, and the two-argument form keeps the message as given.
 */
package unnamed;

import java.io.IOException;

public final class AdBlockInvalidException extends IOException {
    public AdBlockInvalidException(String message) {
        super("'ad.block.invalid.': ".concat(message));
    }

    public AdBlockInvalidException(String message, Throwable cause) {
        super(message, cause);
    }
}
