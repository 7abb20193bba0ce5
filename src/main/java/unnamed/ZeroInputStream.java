/*
 * Input stream that never ends: every read returns the byte zero.
 */
package unnamed;

import java.io.InputStream;

public final class ZeroInputStream extends InputStream {
    @Override
    public final int read() {
        return 0;
    }
}
