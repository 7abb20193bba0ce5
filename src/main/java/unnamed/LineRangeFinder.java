/*
 * Finds the range of the line after or before a position, passing over runs of newlines between
 * lines and returning null when no line is left.
 */
package unnamed;

public final class LineRangeFinder extends TextLayoutBase {
    public static LineRangeFinder instance;

    @Override
    public final int[] getNextLineRange(int pos) {
        int length = getText().length();
        if (length > 0) {
            if (pos < 0) {
                pos = 0;
            }
            // The newline test repeats inside the condition, so the skip passes every newline; for
            // the text "ab", two newlines, "cd", starting at 2 it stops at 4, then the scan ends
            // at boundary 6, giving 4 to 6.
            if (pos < length) {
                // Skip newlines that do not start a line
                while (pos < length && getText().charAt(pos) == '\n'
                        && (getText().charAt(pos) == '\n' || pos != 0 && getText().charAt(pos - 1) != '\n')) {
                    pos++;
                }
                if (pos < length) {
                    int end = pos + 1;
                    while (end < length) {
                        if (isLineBoundary(end)) {
                            break;
                        }
                        end++;
                    }
                    return createRange(pos, end);
                }
            }
        }
        return null;
    }

    @Override
    public final int[] getPreviousLineRange(int pos) {
        int length = getText().length();
        if (length > 0 && pos > 0) {
            if (pos > length) {
                pos = length;
            }
            // isLineBoundary is false whenever pos follows a newline, so trailing newlines are
            // stripped; from 4 in that same text pos drops to 2, and the back walk then yields 0
            // to 2.
            while (pos > 0) {
                if (getText().charAt(pos - 1) == '\n') {
                    if (isLineBoundary(pos)) {
                        break;
                    }
                    pos--;
                } else {
                    break;
                }
            }
            if (pos > 0) {
                int start = pos - 1;
                // Walk back until a position that starts a line
                while (start > 0 && (getText().charAt(start) == '\n' || start != 0 && getText().charAt(start - 1) != '\n')) {
                    start--;
                }
                return createRange(start, pos);
            }
        }
        return null;
    }

    /**
     * True where a non-empty line ends: the char before is not a newline, and index is the text
     * end or holds a newline.
     */
    public final boolean isLineBoundary(int index) {
        return index > 0 && getText().charAt(index - 1) != '\n' && (index == getText().length() || getText().charAt(index) == '\n');
    }
}
