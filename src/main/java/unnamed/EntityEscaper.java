/*
 * Escapes text for HTML or XHTML output into an Appendable, one code point at a time. escape
 * decides for each character whether to copy it, write a fixed named entity, or call
 * appendNumericEntity. The choice depends on whether the text is an attribute value, on the escape
 * mode, and on whether the output charset can encode the character. With normaliseWhite it
 * collapses each run of whitespace to one space and can also drop leading whitespace.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class EntityEscaper {
    public static final char[] SEPARATORS = new char[]{',', ';'};
    public static final HashMap ENTITY_NAMES = new HashMap();

    static {
        EscapeMode xhtml = EscapeMode.xhtml;
        Pattern pattern = PatternHolder.PATTERN;
        new ThreadLocal();
    }

    /**
     * Writes a named reference when the code point is in escapeMode.codepoints, otherwise a
     * lowercase hex reference, so 0x1F600 gives "&#x1f600;". codepoints must be sorted ascending
     * for binarySearch.
     */
    public static void appendNumericEntity(Appendable appendable, EscapeMode escapeMode, int charactorCodePoint) throws IOException {
        int binSearchIndex = Arrays.binarySearch(escapeMode.codepoints, charactorCodePoint);
        String result;

        // When the match is not the last entry, the next entry is checked too. If it has the same
        // code point, its name is used instead, so a duplicated code point takes the later name.
        if (binSearchIndex >= 0 && binSearchIndex < escapeMode.names.length - 1) {
            int codepoint = escapeMode.codepoints[binSearchIndex + 1];
            result = codepoint == charactorCodePoint ? escapeMode.names[binSearchIndex + 1] : escapeMode.names[binSearchIndex];
        } else {
            // A negative search result means there is no named entity. The empty result then
            // selects the hex form below.
            result = binSearchIndex >= 0 ? escapeMode.names[binSearchIndex] : "";
        }

        if (!"".equals(result)) {
            appendable.append('&').append(result).append(';');
        } else {
            appendable.append("&#x").append(Integer.toHexString(charactorCodePoint)).append(';');
        }
    }

    public static void escape(Appendable appendable, String text, ParserConfig config, boolean inAttribute, boolean normaliseWhite, boolean stripLeadingWhite) throws IOException {
        EscapeMode mode = config.syntax;
        ThreadLocal tl = config.encoderHolder;
        CharsetEncoder encoder = (CharsetEncoder) tl.get();
        // The per-config ThreadLocal may hold no encoder for this thread, so one is created from
        // the config.
        if (encoder == null) {
            encoder = config.createEncoder();
        }

        int encodingType = config.encodingType;
        int length = text.length();
        int codePoint;
        boolean reachedNonWhite = false;
        boolean lastWasWhite = false;
        // The index advances by Character.charCount, so a surrogate pair moves it by 2 and is
        // handled as one code point.
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = text.codePointAt(i);
            boolean canEncode = true;
            if (normaliseWhite) {
                if (Joiner.isWhitespace(codePoint)) {
                    // Whitespace is dropped while still leading (when stripping) or when it
                    // follows other whitespace. For example, "  a \n b" with stripping gives "a
                    // b".
                    if ((stripLeadingWhite && !reachedNonWhite) || lastWasWhite) continue;
                    appendable.append(' ');
                    lastWasWhite = true;
                    continue;
                }
                lastWasWhite = false;
                reachedNonWhite = true;
            }
            // BMP characters go through the switch. Supplementary code points are handled as a
            // surrogate string below.
            if (codePoint < 65536) {
                char c = (char) codePoint;
                switch (c) {
                    case '\t':
                    case '\n':
                    case '\r':
                        appendable.append(c);
                        break;
                    case '"':
                        if (inAttribute) appendable.append("&quot;");
                        else appendable.append(c);
                        break;
                    case '&':
                        appendable.append("&amp;");
                        break;
                    case '<':
                        // Inside attributes, '<' stays literal unless the mode is xhtml or
                        // indentAmount is 2.
                        if (!inAttribute || mode == EscapeMode.xhtml || config.indentAmount == 2)
                            appendable.append("&lt;");
                        else
                            appendable.append(c);
                        break;
                    case '>':
                        // '>' is escaped only outside attributes.
                        if (!inAttribute)
                            appendable.append("&gt;");
                        else
                            appendable.append(c);
                        break;
                    // A no-break space gets the named entity except in xhtml mode, which uses the
                    // hex form.
                    case '\u00a0':
                        if (mode != EscapeMode.xhtml)
                            appendable.append("&nbsp;");
                        else
                            appendable.append("&#xa0;");
                        break;
                    default:
                        // Control characters below a space skip the encodability check and always
                        // become a numeric or named reference. For example, U+0001 becomes "&#x1;"
                        // when it has no name.
                        if (c >= ' ') {
                            // 0: ASCII only, 1: anything, otherwise ask the charset encoder
                            int charsetType = EnumIndex.indexOf(encodingType);
                            if (charsetType != 0) {
                                if (charsetType != 1) {
                                    canEncode = encoder.canEncode(c);
                                }
                            } else if (c >= '\u0080') {
                                canEncode = false;
                            }
                            if (canEncode) {
                                appendable.append(c);
                                break;
                            }
                        }
                        appendNumericEntity(appendable, mode, codePoint);
                }
            } else {
                String supplementary = new String(Character.toChars(codePoint));
                // Supplementary code points are always checked with the charset encoder, whatever
                // the encoding type.
                if (encoder.canEncode(supplementary)) {
                    appendable.append(supplementary);
                } else {
                    appendNumericEntity(appendable, mode, codePoint);
                }
            }
        }
    }
}
