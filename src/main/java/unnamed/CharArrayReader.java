/*
 * Exposes a char array as a CharSource by handing the buffer to its base constructor.
 */
package unnamed;

public final class CharArrayReader extends CharSource {
    public CharArrayReader(char[] buf) {
        super(buf);
    }
}
