/*
 * Walks grapheme boundaries of the text with a character BreakIterator. computePreviousOffset
 * returns the first boundary after offset and findPrecedingOffset the last one before it. Either
 * returns BreakIterator.DONE when no such boundary exists.
 */
package unnamed;

import java.text.BreakIterator;

public final class CharacterBoundaryIterator extends AndroidUtils {

    public final BreakIterator iterator;


    public CharacterBoundaryIterator(CharSequence text) {
        BreakIterator instance = BreakIterator.getCharacterInstance();
        instance.setText(text.toString());
        this.iterator = instance;
    }

    @Override
    public final int computePreviousOffset(int offset) {
        return this.iterator.following(offset);
    }

    @Override
    public final int findPrecedingOffset(int offset) {
        return this.iterator.preceding(offset);
    }
}
