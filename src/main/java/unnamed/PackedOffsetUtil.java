/*
 * Holds two Style constants that differ only in their last argument, plus a helper that repacks an
 * offset with NaN coordinates set to zero, so (NaN, 5) becomes (0, 5).
 */
package unnamed;

public abstract class PackedOffsetUtil {

    public static final Style primaryStyle = new Style(3, null, 0);

    public static final Style secondaryStyle = new Style(3, null, 1);

    // replaces NaN coordinates with zero
    public static final long unpackOffset(long j) {
        return ComposeDialogHelper.packOffset(Float.isNaN(PackedPoint.getX(j)) ? 0.0f : PackedPoint.getX(j), Float.isNaN(PackedPoint.getY(j)) ? 0.0f : PackedPoint.getY(j));
    }
}
