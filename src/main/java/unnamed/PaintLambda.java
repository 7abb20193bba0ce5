/*
 * A one-argument function whose kind picks the action. Kinds 0 to 2 place a MeasuredItem in a
 * PlacementArea. Any other kind appends a text selection path to a PathSegment. x and y are
 * offsets for kinds 0 and 2, container sizes for centering in kind 1, and character offsets for
 * the path case. The three-argument constructor always builds kind 1; the four-argument one takes
 * the kind directly.
 */
package unnamed;

import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaintLambda implements Function1 {
    public final int kind;
    public final Object payload;
    public final int x;
    public final int y;

    /**
     * Here x and y are the container width and height used to center the item.
     */
    public PaintLambda(int downsample_, MeasuredItem offset_, int originSize) {
        this.kind = 1;
        this.x = downsample_;
        this.payload = offset_;
        this.y = originSize;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 2 both place the item at exactly (x, y).
        switch (kind) {
            case 0: {
                MeasuredItem offset_ = (MeasuredItem) payload;
                int offsetX =  x;
                int offsetY =  y;
                PlacementArea.place((PlacementArea) obj, offset_, offsetX, offsetY);
                return Unit.INSTANCE;
            }

            case 1: {
                MeasuredItem o_ = (MeasuredItem) payload;
                // Centers the item. For example, container width 100 and item width 40 give (100 -
                // 40) / 2 = 30. An item larger than the container gets a negative offset.
                int offsetX = MathUtils.roundToInt((x - o_.width) / 2.0f);
                int offsetY = MathUtils.roundToInt((y - o_.height) / 2.0f);
                PlacementArea.place((PlacementArea) obj, o_, offsetX, offsetY);
                return Unit.INSTANCE;
            }
            case 2: {
                MeasuredItem offset_ = (MeasuredItem) payload;
                PlacementArea.place((PlacementArea) obj, offset_, x, y);
                return Unit.INSTANCE;
            }

            default: {
                PathSegment path = (PathSegment) payload;
                TextLayoutSnapshot iteratable = (TextLayoutSnapshot) obj;
                ParagraphLayout spannedString = iteratable.paragraph;
                // x and y are mapped through the snapshot into offsets within this paragraph's
                // text before the range check.
                int start = iteratable.mapOffset(x);
                int end = iteratable.mapOffset(y);
                CharSequence chars = spannedString.text;
                // The valid range is 0 <= start <= end <= text length; for example, start 5 with
                // end 3 is rejected.
                if (start < 0 || start > end || end > chars.length()) {
                    Errors.illegalArgument("start(" + start + ") or end(" + end + ") is out of range [0.." + chars.length() + "], or start > end!");
                }
                Path path2_ = new Path();
                LayoutHolder multiParagraph = spannedString.layoutHolder;
                multiParagraph.layout.getSelectionPath(start, end, path2_);
                // Top padding shifts only non-empty paths down, so the selection lines up with the
                // padded layout.
                if (multiParagraph.topPadding != 0 && !path2_.isEmpty()) {
                    path2_.offset(0.0f, multiParagraph.topPadding);
                }
                PathSegment path3_ = new PathSegment(path2_);
                // Packs the offset into one long, x bits high and y bits low, so the path moves by
                // 0 horizontally and by the paragraph's top vertically.
                long topLeft = (long) Float.floatToRawIntBits(0);
                path3_.translate((long) Float.floatToRawIntBits(iteratable.top) & 0xFFFFFFFFL | topLeft << 32);
                LogUtils.append(path, path3_);
                return Unit.INSTANCE;
            }
        }
    }

    public PaintLambda(int x, Object payload, int y, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.x = x;
        this.y = y;
    }
}
