/*
 * Works out new cursor positions and selections for keyboard navigation, starting from a
 * TextFieldValue and an optional text layout. Every move method collapses selection to one offset
 * through setSelection. extendSelection re-anchors selection at the initial start, so a caller
 * moves first and then extends to select. Offsets pass through offsetMapping, original to
 * transformed before each layout query and back afterwards. cursorHorizontal.cachedX keeps the x
 * position across vertical line moves, and every horizontal or line-edge move clears it. Without a
 * layout, the line-edge moves leave selection unchanged.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextFieldSelectionState {
    public final AnnotatedString originalText;

    /**
     * Its start, the high 32 bits, is the anchor that extendSelection keeps.
     */
    public final long initialSelection;
    public final TextLayoutResult textLayout;
    public final OffsetMapper offsetMapping;
    public final CursorHorizontalState cursorHorizontal;
    /**
     * A packed range with the start in the high 32 bits and the end in the low 32 bits. Each move
     * replaces it.
     */
    public long selection;
    /**
     * The same object as originalText, so original and transformed lengths always agree here.
     */
    public final AnnotatedString transformedText;
    public final TextFieldValue textFieldValue;
    public final TextLayout layoutInfo;

    public TextFieldSelectionState(TextFieldValue textFieldValue, OffsetMapper offsetMapper, TextLayout textLayout, CursorHorizontalState cursorHorizontalState) {
        AnnotatedString annotatedString = textFieldValue.text;
        long j = textFieldValue.selection;
        // A null layout leaves textLayout null, which makes the line and word lookups return null.
        TextLayoutResult textLayoutResult = textLayout != null ? textLayout.layoutResult : null;
        this.originalText = annotatedString;
        this.initialSelection = j;
        this.textLayout = textLayoutResult;
        this.offsetMapping = offsetMapper;
        this.cursorHorizontal = cursorHorizontalState;
        this.selection = this.initialSelection;
        this.transformedText = this.originalText;
        this.textFieldValue = textFieldValue;
        this.layoutInfo = textLayout;
    }


    /**
     * A non-empty selection yields a StringAnnotation and a RangeHighlight from the selection's
     * start to its end. Otherwise function1 decides, and null from it yields null rather than an
     * empty list.
     */
    public final List getHighlights(Function1 function1) {
        if (!TextRange.isEmpty(this.selection)) {
            return ArraysKt.listOf(new TextAnnotation[]{new StringAnnotation("", 0), new RangeHighlight(TextRange.getStart(this.selection), TextRange.getEnd(this.selection))});
        }
        TextAnnotation textAnnotation = (TextAnnotation) function1.invoke(this);
        if (textAnnotation != null) {
            return ListsKt.listOf(textAnnotation);
        }
        return null;
    }


    /**
     * Maps the selection end to transformed text, finds its line, takes the visible end of that
     * line and maps it back to the original text.
     */
    public final Integer getLineEnd() {
        TextLayoutResult textLayoutResult = this.textLayout;
        if (textLayoutResult != null) {
            TextLayoutParagraph textLayoutParagraph = textLayoutResult.multiParagraph;
            return Integer.valueOf(this.offsetMapping.transformedToOriginal(textLayoutParagraph.getLineEnd(textLayoutParagraph.getLineForOffset(this.offsetMapping.originalToTransformed(TextRange.getEnd(this.selection))), true)));
        }
        return null;
    }


    /**
     * Same route as getLineEnd, but it starts from the selection start and returns the start of
     * the line.
     */
    public final Integer getLineStart() {
        TextLayoutResult textLayoutResult = this.textLayout;
        if (textLayoutResult != null) {
            return Integer.valueOf(this.offsetMapping.transformedToOriginal(textLayoutResult.getLineStart(textLayoutResult.multiParagraph.getLineForOffset(this.offsetMapping.originalToTransformed(TextRange.getStart(this.selection))))));
        }
        return null;
    }


    /**
     * Steps forward from the cursor until a word boundary ends past it, then returns that end. For
     * example, if the boundary at 0 spans 0 to 5, then 5 > 0 and 5 is returned. Reaching the text
     * length returns the length itself.
     */
    public final Integer getNextWordEnd() {
        int i;
        TextLayoutResult textLayoutResult = this.textLayout;
        if (textLayoutResult != null) {
            int cursorOffset = getCursorOffset();
            while (true) {
                if (cursorOffset >= this.originalText.text.length()) {
                    i = this.originalText.text.length();
                    break;
                }
                // Clamps the probe index to the last character, so a cursor at the end still asks
                // about a valid index.
                int index = this.transformedText.text.length() - 1;
                if (cursorOffset <= index) {
                    index = cursorOffset;
                }
                long k = textLayoutResult.getWordBoundary(index);
                int i2 = TextRange.Unset;
                int i3 = (int) (k & 4294967295L);
                // The low 32 bits of the boundary are the end of the word.
                if (i3 > cursorOffset) {
                    i = this.offsetMapping.transformedToOriginal(i3);
                    break;
                }
                cursorOffset++;
            }
            return Integer.valueOf(i);
        }
        return null;
    }


    /**
     * The mirror of getNextWordEnd: it steps backward until a boundary's start, taken from the
     * high 32 bits, lies before the cursor, and it stops at 0.
     */
    public final Integer getPreviousWordStart() {
        TextLayoutResult textLayoutResult = this.textLayout;
        if (textLayoutResult != null) {
            int cursorOffset = getCursorOffset();
            while (true) {
                if (cursorOffset <= 0) {
                    cursorOffset = 0;
                    break;
                }
                int index = this.transformedText.text.length() - 1;
                if (cursorOffset <= index) {
                    index = cursorOffset;
                }
                long k = textLayoutResult.getWordBoundary(index);
                int i2 = TextRange.Unset;
                int start = (int) (k >> 32);
                if (start < cursorOffset) {
                    cursorOffset = this.offsetMapping.transformedToOriginal(start);
                    break;
                }
                cursorOffset--;
            }
            return Integer.valueOf(cursorOffset);
        }
        return null;
    }


    /**
     * True unless the layout reports Rtl at the cursor, so no layout counts as left-to-right.
     */
    public final boolean isLtr() {
        TextLayoutResult textLayoutResult = this.textLayout;
        TextDirection i = textLayoutResult != null ? textLayoutResult.getDirection(getCursorOffset()) : null;
        return i != TextDirection.Rtl;
    }


    public final int getOffsetAfterLines(TextLayoutResult textLayoutResult, int i) {
        int cursorOffset = getCursorOffset();
        if (this.cursorHorizontal.cachedX == null) {
            this.cursorHorizontal.cachedX = Float.valueOf(textLayoutResult.getCursorRect(cursorOffset).left);
        }
        TextLayoutParagraph textLayoutParagraph = textLayoutResult.multiParagraph;
        int d = textLayoutParagraph.getLineForOffset(cursorOffset) + i;
        if (d < 0) {
            return 0;
        }
        if (d >= textLayoutParagraph.lineCount) {
            return this.transformedText.text.length();
        }
        // One pixel above the line bottom keeps the probe inside line d instead of on its lower
        // edge.
        float b = textLayoutParagraph.getLineBottom(d) - 1.0f;
        float floatValue = this.cursorHorizontal.cachedX.floatValue();
        // If the remembered x lies past the line's trailing edge, the line end is returned instead
        // of probing.
        if ((isLtr() && floatValue >= textLayoutResult.getLineRight(d)) || (!isLtr() && floatValue <= textLayoutResult.getLineLeft(d))) {
            return textLayoutParagraph.getLineEnd(d, true);
        }
        // Packs x into the high 32 bits and y into the low 32 bits, the same layout used for other
        // offsets in this file.
        long x = Float.floatToRawIntBits(floatValue);
        int g = textLayoutParagraph.getOffsetForPosition(Float.floatToRawIntBits(b) & 4294967295L | (x << 32));
        return this.offsetMapping.transformedToOriginal(g);
    }

    /**
     * Moves by i multiples of the height of the decoration box's bounds inside the inner
     * coordinates, or by 0 when either set of coordinates is missing. For example, a height of
     * 200, i = 1 and a cursor top of 40 probe y = 240 at the cursor's x.
     */
    public final int getOffsetAfterVerticalMove(TextLayout textLayout, int i) {
        ImageData e2;
        LayoutCoordinates layoutCoordinates = textLayout.innerCoordinates;
        TextLayoutResult textLayoutResult = textLayout.layoutResult;
        if (layoutCoordinates != null) {
            LayoutCoordinates layoutCoordinates2 = textLayout.decorationCoordinates;
            ImageData boundsInAncestor = layoutCoordinates2 != null ? layoutCoordinates2.boundsInAncestor(layoutCoordinates, true) : null;
            e2 = boundsInAncestor == null ? ImageData.ZERO : boundsInAncestor;
        } else {
            e2 = ImageData.ZERO;
        }
        int i2 = TextRange.Unset;
        // Starts from the end of textFieldValue's selection, the initial value, not from selection
        // as changed by earlier moves.
        ImageData c = textLayoutResult.getCursorRect(this.offsetMapping.originalToTransformed((int) (this.textFieldValue.selection & 4294967295L)));
        float left = c.left;
        float top = c.top;
        float f = Float.intBitsToFloat((int) (e2.getSize() & 4294967295L)) * i + top;
        long x = Float.floatToRawIntBits(left);
        return this.offsetMapping.transformedToOriginal(textLayoutResult.multiParagraph.getOffsetForPosition(Float.floatToRawIntBits(f) & 4294967295L | (x << 32)));
    }


    /**
     * In left-to-right text this moves to the previous character offset, and in right-to-left text
     * to the next one. A result of -1 leaves selection unchanged.
     */
    public final void selectWordBeforeCursor() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            if (isLtr()) {
                moveCursorToPreviousWord();
                return;
            }
            this.cursorHorizontal.cachedX = null;
            if (this.transformedText.text.length() > 0) {
                int i = TextRange.Unset;
                int s = BackgroundTask2.nextCharOffset((int) (this.selection & 4294967295L), this.transformedText.text);
                if (s != -1) {
                    setSelection(s, s);
                }
            }
        }
    }


    /**
     * If nextWordEnd returns the current end, the cursor already sits on a word end, so the search
     * is retried from end + 1. The retry is skipped at the text length, where there is nothing
     * further.
     */
    public final void moveCursorToNextWord() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            int end = TextRange.getEnd(this.selection);
            int t = ComposeUtils.nextWordEnd(end, this.transformedText.text);
            if (t == TextRange.getEnd(this.selection) && t != this.transformedText.text.length()) {
                t = ComposeUtils.nextWordEnd(end + 1, this.transformedText.text);
            }
            setSelection(t, t);
        }
    }


    /**
     * Collapses onto the previous character offset of the selection end, and a result of -1 leaves
     * selection unchanged.
     */
    public final void moveCursorToPreviousWord() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            int i = TextRange.Unset;
            int t = BackgroundTask2.previousCharOffset((int) (this.selection & 4294967295L), this.transformedText.text);
            if (t != -1) {
                setSelection(t, t);
            }
        }
    }


    /**
     * Mirrors moveCursorToNextWord, searching from the selection start and retrying from start - 1
     * unless it is already at 0.
     */
    public final void moveCursorToPreviousWordEnd() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            int start = TextRange.getStart(this.selection);
            int u = ComposeUtils.previousWordStart(start, this.transformedText.text);
            if (u == TextRange.getStart(this.selection) && u != 0) {
                u = ComposeUtils.previousWordStart(start - 1, this.transformedText.text);
            }
            setSelection(u, u);
        }
    }


    /**
     * The opposite of selectWordBeforeCursor: next character offset in left-to-right text,
     * previous word step in right-to-left text.
     */
    public final void selectWordAtCursor() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            if (isLtr()) {
                this.cursorHorizontal.cachedX = null;
                if (this.transformedText.text.length() > 0) {
                    int i = TextRange.Unset;
                    int s = BackgroundTask2.nextCharOffset((int) (this.selection & 4294967295L), this.transformedText.text);
                    if (s != -1) {
                        setSelection(s, s);
                    }
                }
                return;
            }
            moveCursorToPreviousWord();
        }
    }


    /**
     * Collapses onto the current line's end. getLineEnd returns null without a layout, and then
     * nothing moves.
     */
    public final void moveCursorToLineEnd() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            Integer lineEnd = getLineEnd();
            if (lineEnd != null) {
                int intValue = lineEnd.intValue();
                setSelection(intValue, intValue);
            }
        }
    }


    /**
     * Collapses onto the current line's start, and does nothing without a layout.
     */
    public final void moveCursorToLineStart() {
        this.cursorHorizontal.cachedX = null;
        if (this.transformedText.text.length() > 0) {
            Integer lineStart = getLineStart();
            if (lineStart != null) {
                int intValue = lineStart.intValue();
                setSelection(intValue, intValue);
            }
        }
    }


    /**
     * Keeps the moved end and restores the initial start. For example, an initial range of 2,2
     * followed by a move to 7,7 becomes 2,7. Empty text leaves selection as it is.
     */
    public final void extendSelection() {
        if (this.transformedText.text.length() > 0) {
            int i = TextRange.Unset;
            this.selection = FeatureFlags.textRange((int) (this.initialSelection >> 32), (int) (this.selection & 4294967295L));
        }
    }


    public final void setSelection(int i, int i2) {
        this.selection = FeatureFlags.textRange(i, i2);
    }


    /**
     * The cursor is the selection end, taken from the low 32 bits and expressed in
     * transformed-text offsets for layout queries.
     */
    public final int getCursorOffset() {
        long j = this.selection;
        int i = TextRange.Unset;
        return this.offsetMapping.originalToTransformed((int) (j & 4294967295L));
    }
}
