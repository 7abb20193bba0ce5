/*
 * Converts counts of code points before and after the cursor into counts of UTF-16 chars, stepping
 * over surrogate pairs, then hands both lengths to the instance's setSelection. The before-count
 * is measured back from selectionEnd and the after-count forward from selectionStart. The two
 * setSelection calls run in a fixed order: the second one reads selectionEnd only after the first
 * call has run.
 */
package unnamed;

public final class DeleteSurroundingTextInCodePointsCommand implements TextAnnotation{
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;
    @Override public final void apply(final ByteReader instance){
        // Char count, not code-point count. It grows by 1 per plain char or by 2 per surrogate
        // pair. It is clamped so it never reaches past the start of the text.
        int beforeLength = 0;
        for (int n = 0; n < this.lengthBeforeCursor; ++n) {
            final int next = beforeLength + 1;
            final int selectionEnd = instance.selectionEnd;
            // When the next step would reach index 0 or beyond, every char before selectionEnd is
            // taken and the loop stops early. For example, with selectionEnd 2 and
            // lengthBeforeCursor 5, the count becomes 2.
            if (selectionEnd <= next) {
                beforeLength = selectionEnd;
                break;
            }
            // Example: text "a😀" with selectionEnd 3. The first step reads chars 1 and 2, which
            // are the high and low halves of the emoji, so beforeLength jumps from 0 to 2.
            final char lead = instance.charAt(selectionEnd - next - 1);
            final char trail = instance.charAt(instance.selectionEnd - next);
            // a surrogate pair counts as a single code point
            if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
                beforeLength += 2;
            } else {
                beforeLength = next;
            }
        }
        int afterLength = 0;
        for (int n = 0; n < this.lengthAfterCursor; ++n) {
            final int next = afterLength + 1;
            final int selectionStart = instance.selectionStart;
            final TextBuffer buffer = (TextBuffer) instance.text;
            // Mirror of the backward loop. Once the step reaches the end of the text, the length
            // is clamped to buffer.length() - selectionStart.
            if (selectionStart + next >= buffer.length()) {
                afterLength = buffer.length() - instance.selectionStart;
                break;
            }
            final char lead = instance.charAt(instance.selectionStart + next - 1);
            final char trail = instance.charAt(instance.selectionStart + next);
            if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
                afterLength += 2;
            } else {
                afterLength = next;
            }
        }
        final int selectionStart = instance.selectionStart;
        instance.setSelection(selectionStart, afterLength + selectionStart);
        final int selectionEnd = instance.selectionEnd;
        instance.setSelection(selectionEnd - beforeLength, selectionEnd);
    }
    @Override public final boolean equals(final Object other){
        if (this != other) {
            if (!(other instanceof DeleteSurroundingTextInCodePointsCommand)) {
                return false;
            }
            final DeleteSurroundingTextInCodePointsCommand deleteSurroundingTextInCodePointsCommand = (DeleteSurroundingTextInCodePointsCommand)other;
            if (this.lengthBeforeCursor != deleteSurroundingTextInCodePointsCommand.lengthBeforeCursor) {
                return false;
            }
            if (this.lengthAfterCursor != deleteSurroundingTextInCodePointsCommand.lengthAfterCursor) {
                return false;
            }
        }
        return true;
    }
    /**
     * For example, lengths (2, 3) hash to 31*2+3 = 65. This stays consistent with equals, which
     * compares exactly these two fields.
     */
    @Override public final int hashCode(){
        return 31 * this.lengthBeforeCursor + this.lengthAfterCursor;
    }
    @Override public final String toString(){
        return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=" + this.lengthBeforeCursor + ", lengthAfterCursor=" + this.lengthAfterCursor + ')';
    }
    public DeleteSurroundingTextInCodePointsCommand(final int lengthBeforeCursor, final int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // Both lengths must be zero or more. Otherwise Validation.fail gets a message naming both
        // values, and the fields have already been assigned.
        if (lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were ").append(lengthBeforeCursor).append(" and ").append(lengthAfterCursor).append(" respectively.");
        Validation.fail(sb.toString());
    }
}
