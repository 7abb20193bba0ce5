/*
 * Holds a callback, a flushed flag that starts false, and one ServerApi(11) shared by buffer and
 * bufferRef.
 */
package unnamed;

public final class ChannelBuffer {
    public SessionListener callback;
    public boolean flushed = false;
    public final ServerApi buffer = new ServerApi(11);
    public final ServerApi bufferRef = buffer;
}
