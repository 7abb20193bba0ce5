/*
 * Keeps a message's info, layout string and objects, and decodes an int flags value from the start
 * of the layout string.
 */
package unnamed;

public final class MessageLayout {
    public final MessageInfo info;
    public final String layout;
    public final Object[] objects;
    public final int flags;

    public MessageLayout(final MessageSchema info, final String layout, final Object[] objects) {
        this.info = info;
        this.layout = layout;
        this.objects = objects;
        final char firstChar = layout.charAt(0);
        // A first char below 0xD800 is the whole flags value.
        if (firstChar < Character.MIN_HIGH_SURROGATE) {
            this.flags = firstChar;
        } else {
            // Flags span several chars, 13 bits each, until a char below the surrogate range
            int result = firstChar & 8191;
            int offset = 13;
            int index = 1;

            int nextChar;
            while ((nextChar = layout.charAt(index++)) >= '\ud800') {
                result |= (nextChar & 8191) << offset;
                offset += 13;
            }

            this.flags = result | nextChar << offset;
        }
    }

    /**
     * Bit 1 takes precedence: flags 5 gives 1, flags 4 gives 3, flags 0 gives 2.
     */
    public final int getCategory() {
        if ((this.flags & 1) != 0) {
            return 1;
        } else {
            return (this.flags & 4) == 4 ? 3 : 2;
        }
    }
}
