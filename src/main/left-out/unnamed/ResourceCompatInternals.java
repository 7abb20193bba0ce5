// Library internals (color-state-list inflation, saved-state owner lookup, text measuring, a
// protobuf-style UTF-8 codec) moved unchanged out of ResourceCompat.java. Nothing in the app reaches
// them; this file stays out of the build. The app part that stood here, startMainCoroutine of the
// Compose main screen, is back in ResourceCompat.
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import com.appsflyer.R;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers for views, resources and version strings, plus a UTF-8 codec whose form is chosen
 * per instance by mode.
 */
public final class ResourceCompatInternals {
    public static final int LEVEL_FIFTEEN = 15;

    public static final int LEVEL_NINE;

    public static final int LEVEL_SIX;

    public static final int LEVEL_TEN;

    public static final int LEVEL_FIVE;

    // 0 selects the array-based UTF-8 codec, any other value the charset/unsafe-based one
    public final int mode;

    public ResourceCompatInternals(int i) {
        this.mode = i;
    }

    /**
     * Walks from view up through its View ancestors and returns the first
     * SavedStateRegistryProvider tagged on one, or null if none is.
     */
    public static final SavedStateRegistryProvider findSavedStateOwner(View view) {
        // A null view throws NullPointerException here instead of returning null.
        view.getClass();
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            SavedStateRegistryProvider savedStateRegistryProvider = tag instanceof SavedStateRegistryProvider ? (SavedStateRegistryProvider) tag : null;
            if (savedStateRegistryProvider != null) {
                return savedStateRegistryProvider;
            }
            // A parent that is not a View, such as the root's view host, ends the walk.
            ViewParent parent = ComposeDialogHelper.getParent(view);
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        return null;
    }

    /**
     * Despite the name, returns the height (bottom minus top) of the line that holds offset n.
     * Returns 0 for a negative n, empty text, or an n past the end of the chosen line.
     */
    public static final float measureCharAdvance(final TextLayoutResult textLayoutResult, final int n) {
        if (n >= 0) {
            final LayoutInput input = textLayoutResult.layoutInput;
            final TextLayoutParagraph paragraphs = textLayoutResult.layoutParagraph;
            if (input.text.value.length() != 0) {
                // The line is clamped to both maxLines and lineCount, so an offset in truncated
                // text maps to the last visible line.
                final int line = Math.min(paragraphs.getLineForOffset(n), Math.min(paragraphs.maxLines - 1, paragraphs.lineCount - 1));
                if (n <= paragraphs.getLineEnd(line, false)) {
                    paragraphs.requireLineIndexInRange(line);
                    final ArrayList entries = paragraphs.paragraphEntries;
                    // Finds the paragraph that holds the global line, then turns that line into an
                    // index local to the paragraph.
                    final ParagraphEntry entry = (ParagraphEntry) entries.get(AndroidUtils.binarySearchParagraph(line, entries));
                    final PlatformParagraph paragraph = entry.paragraph;
                    final int localLine = line - entry.startLineIndex;
                    final LineLayout layout = paragraph.layout;
                    return layout.getLineBottom(localLine) - layout.getLineTop(localLine);
                }
            }
        }
        return 0.0f;
    }

    /**
     * Reads the android:tint attribute at index 1. Returns null if it is absent or the inflation
     * fails.
     */
    public static ColorStateList inflateColorStateList(final TypedArray typedArray, final XmlPullParser xmlPullParser, final Resources.Theme theme) {
        if (!hasAttribute(xmlPullParser, "tint")) {
            return null;
        }
        final TypedValue typedValue = new TypedValue();
        typedArray.getValue(1, typedValue);
        // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme reference that obtaining the array could
        // not resolve.
        if (typedValue.type == 2) {
            throw new UnsupportedOperationException("Failed to resolve attribute at index 1: " + typedValue);
        }
        // Types 28-31 are the TypedValue color int types, so the value is a plain color with no
        // state list.
        if (typedValue.type >= 28 && typedValue.type <= 31) {
            return ColorStateList.valueOf(typedValue.data);
        }
        // Anything else is treated as a resource ID for a color state list XML.
        final Resources resources = typedArray.getResources();
        final int resourceId = typedArray.getResourceId(1, 0);
        final ThreadLocal tempValue = ColorStateListInflater.TEMP_VALUE;
        try {
            return ColorStateListInflater.inflate(resources, resources.getXml(resourceId), theme);
        }
        catch (Exception ex) {
            Log.e("CSLCompat", "Failed to inflate ColorStateList.", (Throwable)ex);
            return null;
        }
    }

    /**
     * Like inflateColorStateList, but the attribute name and index are passed in, and the result
     * is never null.
     */
    public static ComplexColorCompat inflateComplexColor(final TypedArray typedArray, final XmlPullParser xmlPullParser, final Resources.Theme theme, final String s, final int n) {
        if (hasAttribute(xmlPullParser, s)) {
            final TypedValue typedValue = new TypedValue();
            typedArray.getValue(n, typedValue);
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return new ComplexColorCompat(null, null, typedValue.data);
            }
            final Resources resources = typedArray.getResources();
            final int resourceId = typedArray.getResourceId(n, 0);
            ComplexColorCompat inflate;
            try {
                inflate = ComplexColorCompat.inflate(resources, resourceId, theme);
            }
            catch (Exception ex) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", (Throwable)ex);
                inflate = null;
            }
            if (inflate != null) {
                return inflate;
            }
        }
        // An absent attribute or a failed inflation both fall back to color 0 with no shader or
        // state list.
        return new ComplexColorCompat(null, null, 0);
    }

    /**
     * Returns null when the android attribute is absent, without checking the typed array.
     */
    public static String getStringAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String s, final int n) {
        if (!hasAttribute(xmlPullParser, s)) {
            return null;
        }
        return typedArray.getString(n);
    }

    /**
     * Looks only in the android namespace, so an attribute with the same name in another namespace
     * does not count.
     */
    public static boolean hasAttribute(final XmlPullParser xmlPullParser, final String s) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", s) != null;
    }

    /**
     * Without a theme, attributes are read with no theme lookup, so theme references stay
     * unresolved.
     */
    public static TypedArray obtainStyledAttributesCompat(final Resources resources, final Resources.Theme theme, final AttributeSet set, final int[] array) {
        if (theme == null) {
            return resources.obtainAttributes(set, array);
        }
        return theme.obtainStyledAttributes(set, array, 0, 0);
    }

    /**
     * Keeps the low 15 bits of each argument at bit offsets 0, 15, 30 and 45, and always sets the
     * sign bit. Example: (1,2,3,4) gives 1 | 2<<15 | 3<<30 | 4<<45 | Long.MIN_VALUE. 32768 wraps
     * to 0.
     */
    public static long packFourInts(final int n, final int n2, final int n3, final int n4) {
        return ((long)n & 0x7FFFL) | ((long)n2 & 0x7FFFL) << 15 | ((long)n3 & 0x7FFFL) << 30 | ((long)n4 & 0x7FFFL) << 45 | Long.MIN_VALUE;
    }

    /**
     * Joins with '+' only after the first item: appending "a" then "b" to an empty builder gives
     * "a+b".
     */
    public static final void appendWithPlus(final String s, final StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append('+');
        }
        sb.append(s);
    }

    /**
     * Decodes bytes[index, index+size) to a String and throws Utf8Exception on bytes it rejects.
     * Mode 0 checks the bounds itself and validates every sequence.
     */
    public final String decodeUtf8(byte[] bytes, int index, int size) throws Utf8Exception {
        switch (mode) {
            default: {
                final Charset utf_8 = ProtoUtil.UTF_8;
                final String s = new String(bytes, index, size, utf_8);
                // Fails only when a replacement char appears and the text does not re-encode to
                // the same bytes.
                if (s.indexOf('\ufffd') >= 0 && !Arrays.equals(s.getBytes(utf_8), Arrays.copyOfRange(bytes, index, size + index))) {
                    throw Utf8Exception.invalid();
                }
                return s;
            }
            case 0: {
                // The OR is negative if index, size or the space remaining after the range is
                // negative.
                if ((index | size | bytes.length - index - size) < 0) {
                    throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)));
                }
                final int limit = index + size;
                // size chars are enough: one byte gives at most one char, and a 4-byte sequence
                // gives two.
                final char[] value = new char[size];
                int count = 0;
                // leading ASCII run
                while (index < limit) {
                    final byte b = bytes[index];
                    if (b < 0) {
                        break;
                    }
                    index++;
                    value[count] = (char) b;
                    count++;
                }
                // Loop invariant: count chars have been written for all bytes before index.
                while (index < limit) {
                    final int next = index + 1;
                    final byte b = bytes[index];
                    // Copies a further ASCII run in a tight inner loop, so the multibyte checks
                    // are skipped for those bytes.
                    if (b >= 0) {
                        int pos = count + 1;
                        value[count] = (char) b;
                        int scan = next;
                        while (scan < limit) {
                            final byte b1 = bytes[scan];
                            if (b1 < 0) {
                                break;
                            }
                            scan++;
                            value[pos] = (char) b1;
                            pos++;
                        }
                        count = pos;
                        index = scan;
                        continue;
                    }
                    // Signed bytes below -32 (0xE0) here are 2-byte lead bytes.
                    if (b < -32) {
                        // two-byte sequence
                        if (next >= limit) {
                            throw Utf8Exception.invalid();
                        }
                        index += 2;
                        final byte b1 = bytes[next];
                        final int pos = count + 1;
                        // Lead bytes below -62 (0xC2) would encode values below 0x80 and are
                        // rejected as overlong. Example: 0xC3 0xA9 gives 0x03<<6 | 0x29 = U+00E9.
                        if (b < -62 || ByteChecks.isInvalidContinuation(b1)) {
                            throw Utf8Exception.invalid();
                        }
                        value[count] = (char) (b1 & 0x3f | (b & 0x1f) << 6);
                        count = pos;
                        continue;
                    }
                    if (b < -16) {
                        // three-byte sequence
                        if (next >= limit - 1) {
                            throw Utf8Exception.invalid();
                        }
                        final int third = index + 2;
                        final byte b1 = bytes[next];
                        index += 3;
                        final byte b2 = bytes[third];
                        final int pos = count + 1;
                        // Rejects E0 followed by less than A0 (overlong), and ED followed by A0 or
                        // more (surrogate range D800-DFFF).
                        if (ByteChecks.isInvalidContinuation(b1) || b == -32 && b1 < -96 || b == -19 && b1 >= -96 || ByteChecks.isInvalidContinuation(b2)) {
                            throw Utf8Exception.invalid();
                        }
                        value[count] = (char) ((b1 & 0x3f) << 6 | (b & 0xf) << 12 | b2 & 0x3f);
                        count = pos;
                        continue;
                    }
                    // four-byte sequence, written as a surrogate pair
                    if (next >= limit - 2) {
                        throw Utf8Exception.invalid();
                    }
                    final byte b1 = bytes[next];
                    final int fourth = index + 3;
                    final byte b2 = bytes[index + 2];
                    index += 4;
                    final byte b3 = bytes[fourth];
                    final int low = count + 1;
                    // The shift test rejects overlong forms and lead/second-byte pairs beyond
                    // U+10FFFF.
                    if (ByteChecks.isInvalidContinuation(b1) || b1 + 112 + (b << 28) >> 30 != 0 || ByteChecks.isInvalidContinuation(b2) || ByteChecks.isInvalidContinuation(b3)) {
                        throw Utf8Exception.invalid();
                    }
                    final int codePoint = (b1 & 0x3f) << 12 | (b & 7) << 18 | (b2 & 0x3f) << 6 | b3 & 0x3f;
                    // 55232 is 0xD800 minus (0x10000 >> 10), so this is the high surrogate. 56320
                    // (0xDC00) starts the low one. Example: U+1F600 gives D83D DE00.
                    value[count] = (char) ((codePoint >>> 10) + 55232);
                    value[low] = (char) ((codePoint & 0x3ff) + 56320);
                    count += 2;
                }
                return new String(value, 0, count);
            }
        }
    }

    /**
     * Writes s as UTF-8 into b starting at i, with at most n bytes. Returns the absolute position
     * one past the last byte written, not a count.
     */
    public final int encodeUtf8(final String s, final byte[] b, final int i, final int n) {
        switch (mode) {
            default: {
                long pos = i;
                final long limit = n + pos;
                int length = s.length();
                // Upfront check: a string longer than n chars cannot fit, since each char needs at
                // least one byte.
                if (length > n || b.length - n < i) {
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + s.charAt(--length) + " at index " + (i + n));
                }
                int index = 0;
                // leading ASCII run
                while (index < length) {
                    final char c = s.charAt(index);
                    if (c >= '\u0080') {
                        break;
                    }
                    UnsafeUtil.putByte(b, pos, (byte) c);
                    index++;
                    pos += 1L;
                }
                // Past the ASCII prefix, each char is encoded with a free-space check before it is
                // written.
                if (index != length) {
                    for (; index < length; index++) {
                        final char c = s.charAt(index);
                        if (c < '\u0080' && pos < limit) {
                            UnsafeUtil.putByte(b, pos, (byte) c);
                            pos += 1L;
                        } else if (c < '\u0800' && pos <= limit - 2L) {
                            final long second = pos + 1L;
                            // Casting to byte keeps 0xC0 from 0x3c0. Example: U+00E9 gives 0xC3
                            // 0xA9.
                            UnsafeUtil.putByte(b, pos, (byte) (c >>> 6 | 0x3c0));
                            pos += 2L;
                            UnsafeUtil.putByte(b, second, (byte) (c & 0x3f | 0x80));
                        } else {
                            // Surrogates, or fewer than 3 bytes of room, end up here. A valid pair
                            // is written as 4 bytes if room allows.
                            if (c >= '\ud800' && '\udfff' >= c || pos > limit - 3L) {
                                final int start = index;
                                if (pos <= limit - 4L) {
                                    index = start + 1;
                                    if (index != length) {
                                        final char low = s.charAt(index);
                                        if (Character.isSurrogatePair(c, low)) {
                                            final int codePoint = Character.toCodePoint(c, low);
                                            UnsafeUtil.putByte(b, pos, (byte) (codePoint >>> 18 | 0xf0));
                                            UnsafeUtil.putByte(b, pos + 1L, (byte) (codePoint >>> 12 & 0x3f | 0x80));
                                            final long last = pos + 3L;
                                            UnsafeUtil.putByte(b, pos + 2L, (byte) (codePoint >>> 6 & 0x3f | 0x80));
                                            pos += 4L;
                                            UnsafeUtil.putByte(b, last, (byte) (codePoint & 0x3f | 0x80));
                                            continue;
                                        }
                                    } else {
                                        index = start;
                                    }
                                    // A high surrogate with no valid low surrogate after it cannot
                                    // be encoded.
                                    throw new IncompleteSurrogateException(--index, length);
                                }
                                if ('\ud800' <= c && c <= '\udfff') {
                                    final int following = start + 1;
                                    if (following == length || !Character.isSurrogatePair(c, s.charAt(following))) {
                                        throw new IncompleteSurrogateException(start, length);
                                    }
                                }
                                // Reached when the remaining space is too small. An unpaired
                                // surrogate is reported as IncompleteSurrogateException first.
                                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + pos);
                            }
                            // Casting to byte keeps 0xE0 from 0x1e0, giving a 3-byte sequence for
                            // U+0800-U+FFFF outside the surrogates.
                            UnsafeUtil.putByte(b, pos, (byte) (c >>> 12 | 0x1e0));
                            final long last = pos + 2L;
                            UnsafeUtil.putByte(b, pos + 1L, (byte) (c >>> 6 & 0x3f | 0x80));
                            pos += 3L;
                            UnsafeUtil.putByte(b, last, (byte) (c & 0x3f | 0x80));
                        }
                    }
                }
                return (int) pos;
            }
            case 0: {
                final int length = s.length();
                final int limit = n + i;
                int index;
                // leading ASCII run
                for (index = 0; index < length; index++) {
                    final int target = index + i;
                    if (target >= limit) {
                        break;
                    }
                    final char c = s.charAt(index);
                    if (c >= '\u0080') {
                        break;
                    }
                    b[target] = (byte) c;
                }
                int pos;
                // The whole string was ASCII and fitted, so the end is i + length.
                if (index == length) {
                    pos = i + length;
                } else {
                    pos = i + index;
                    for (; index < length; index++) {
                        final char c = s.charAt(index);
                        if (c < '\u0080' && pos < limit) {
                            b[pos] = (byte) c;
                            pos++;
                        } else if (c < '\u0800' && pos <= limit - 2) {
                            final int second = pos + 1;
                            // Same as the unsafe path: the byte cast turns 0x3c0 into the 0xC0
                            // lead marker.
                            b[pos] = (byte) (c >>> 6 | 0x3c0);
                            pos += 2;
                            b[second] = (byte) (c & 0x3f | 0x80);
                        } else {
                            if (c >= '\ud800' && '\udfff' >= c || pos > limit - 3) {
                                // Needs 4 free bytes. index moves to the low surrogate so the
                                // loop's increment skips it.
                                if (pos <= limit - 4) {
                                    final int following = index + 1;
                                    if (following != s.length()) {
                                        final char low = s.charAt(following);
                                        if (Character.isSurrogatePair(c, low)) {
                                            final int codePoint = Character.toCodePoint(c, low);
                                            b[pos] = (byte) (codePoint >>> 18 | 0xf0);
                                            b[pos + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                            final int last = pos + 3;
                                            b[pos + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                            pos += 4;
                                            b[last] = (byte) (codePoint & 0x3f | 0x80);
                                            index = following;
                                            continue;
                                        }
                                        index = following;
                                    }
                                    throw new IncompleteSurrogateException(--index, length);
                                }
                                if ('\ud800' <= c && c <= '\udfff') {
                                    final int following = index + 1;
                                    if (following == s.length() || !Character.isSurrogatePair(c, s.charAt(following))) {
                                        throw new IncompleteSurrogateException(index, length);
                                    }
                                }
                                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + pos);
                            }
                            // 3-byte form. The earlier test guarantees at least 3 bytes of room.
                            b[pos] = (byte) (c >>> 12 | 0x1e0);
                            final int last = pos + 2;
                            b[pos + 1] = (byte) (c >>> 6 & 0x3f | 0x80);
                            pos += 3;
                            b[last] = (byte) (c & 0x3f | 0x80);
                        }
                    }
                }
                return pos;
            }
        }
    }

    static {
        LEVEL_NINE = 9;
        LEVEL_SIX = 6;
        LEVEL_TEN = 10;
        LEVEL_FIVE = 5;
    }
}
