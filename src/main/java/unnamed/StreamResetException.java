/*
 * An IOException for a reset stream that keeps its error code and names it in the message.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final StreamErrorCode stream;

    public StreamResetException(StreamErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.stream = errorCode;
    }
}
