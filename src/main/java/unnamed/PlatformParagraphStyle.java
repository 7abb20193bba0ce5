/*
 * An immutable value that pairs a font-padding flag with an emoji-match mode. It has value
 * equality, hashing and a readable string form.
 */
package unnamed;

public final class PlatformParagraphStyle {
    /**
     * Uses mode 0 without font padding, the same values the no-argument constructor sets.
     */
    public static final PlatformParagraphStyle Default = new PlatformParagraphStyle(0, false);

    public final boolean includeFontPadding;

    public final int emojiSupportMatch;

    public PlatformParagraphStyle() {
        this.includeFontPadding = false;
        this.emojiSupportMatch = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle platformParagraphStyle = (PlatformParagraphStyle) obj;
        if (this.includeFontPadding != platformParagraphStyle.includeFontPadding) {
            return false;
        }
        return this.emojiSupportMatch == platformParagraphStyle.emojiSupportMatch;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean's hash codes for true and false, so the result equals
        // Boolean.hashCode(flag) * 31 + mode.
        return ((this.includeFontPadding ? 1231 : 1237) * 31) + this.emojiSupportMatch;
    }

    @Override
    public final String toString() {
        // The mode is shown through EmojiMatchFormatter rather than as a raw int.
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + EmojiMatchFormatter.format(this.emojiSupportMatch) + ")";
    }

    /**
     * The mode comes first and the flag second, the opposite of the field order in toString.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }
}
