/*
 * Readable channel that can also fill a ByteSink, decode a String by charset, or open an
 * InputStream.
 */
package unnamed;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ReadableSource extends SourceChannel, ReadableByteChannel {
    int readInto(final ByteSink sink);
    
    String readString(final Charset charset);
    
    InputStream openStream();
}
