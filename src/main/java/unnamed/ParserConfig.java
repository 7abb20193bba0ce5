/*
 * Output settings (syntax, charset, pretty printing, indent) that can be cloned. createEncoder
 * builds a CharsetEncoder for the charset, stores it in a per-thread slot and records a charset
 * class in encodingType.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class ParserConfig implements Cloneable {
    public Syntax syntax = Syntax.base;
    public Charset charset = CharsetHolder.DEFAULT;
    public final ThreadLocal encoderHolder = new ThreadLocal<>();
    public boolean prettyPrint = true;
    public int indentAmount = 1;
    public int encodingType;

    @Override
    public final ParserConfig clone() {
        ParserConfig clone;
        try {
            clone = (ParserConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            Preconditions3.rethrow(e);
            return null;
        }
        String charsetName = this.charset.name();
        // The clone gets charset and syntax looked up again by name, while the final encoderHolder
        // reference is shared with the original through super.clone.
        clone.charset = Charset.forName(charsetName);
        clone.syntax = Syntax.valueOf(this.syntax.name());
        return clone;
    }

    public final CharsetEncoder createEncoder() {
        CharsetEncoder encoder = this.charset.newEncoder();
        this.encoderHolder.set(encoder);
        String charsetName = encoder.charset().name();
        // encodingType is 1 for US-ASCII, 2 for any name starting with UTF- (such as UTF-8 or
        // UTF-16), and 3 for any other charset.
        this.encodingType = charsetName.equals("US-ASCII") ? 1 : charsetName.startsWith("UTF-") ? 2 : 3;
        return encoder;
    }
}
