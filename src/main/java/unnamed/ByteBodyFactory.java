/*
 * Base for request bodies that expose a content type, a length and a writer, plus a factory that
 * turns a string into a byte-backed body.
 */
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class ByteBodyFactory {
    static {
        // Reading the field forces BodyDefaults to initialize before any subclass is used.
        BodyDefaults.DEFAULT.getClass();
    }

    public abstract DateParser contentType();

    public abstract long contentLength();

    public abstract void writeTo(OutputSink sink);

    // Encodes the content with the content type's charset, falling back to UTF-8
    public static final BytesBody create(String content, DateParser contentType) {
        Charset charset = Charsets.UTF_8;
        Charset contentCharset = DateParser.charsetOf(contentType);
        // With no charset in the type, "; charset=utf-8" is appended and parsed again, so
        // text/plain becomes text/plain; charset=utf-8. A parse failure leaves the body with no
        // type while the bytes stay UTF-8.
        if (contentCharset == null) {
            String typeWithCharset = contentType + "; charset=utf-8";
            try {
                contentType = ContentTypeParser.parse(typeWithCharset);
            } catch (IllegalArgumentException e) {
                contentType = null;
            }
        } else {
            charset = contentCharset;
        }
        byte[] bytes = content.getBytes(charset);
        int length = bytes.length;
        Bounds.checkRange(bytes.length, 0L, length);
        return new BytesBody(contentType, length, bytes);
    }
}
