/*
 * Walks a CharSequence one char at a time over the range from zero to a caller-given end, giving
 * DONE once position reaches that end.
 */
package unnamed;

import java.text.CharacterIterator;

/**
 * An implementation of {@link java.text.CharacterIterator} for a {@link java.lang.CharSequence}.
 */
public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence text;
    public final int endIndex;
    public int position;

    public CharSequenceIterator(int end, CharSequence text) {
        this.text = text;
        endIndex = end;
        position = 0;
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public final char current() {
        return position == endIndex ? DONE : text.charAt(position);
    }

    public final char first() {
        position = 0;
        return current();
    }

    public final int getBeginIndex() {
        return 0;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final int getIndex() {
        return position;
    }

    /**
     * An empty range leaves position at zero and returns DONE rather than reading at index minus
     * one.
     */
    public final char last() {
        if (endIndex == 0) {
            position = endIndex;
            return DONE;
        }
        position = endIndex - 1;
        return text.charAt(position);
    }

    public final char next() {
        // Stepping past the end clamps position back to endIndex, so a following previous()
        // returns the last char again.
        ++position;
        if (position >= endIndex) {
            position = endIndex;
            return DONE;
        }
        return text.charAt(position);
    }

    public final char previous() {
        // At the start position stays at zero instead of going negative.
        if (position <= 0) {
            return DONE;
        }
        --position;
        return text.charAt(position);
    }

    public final char setIndex(int position) {
        // endIndex itself is accepted and makes current() return DONE; anything outside zero to
        // endIndex goes to the helper, and 0 is returned if that call comes back.
        if (position > endIndex || position < 0) {
            DispatchHelper.throwIllegalArgumentMessage("invalid position");
            return 0;
        }
        this.position = position;
        return current();
    }
}
