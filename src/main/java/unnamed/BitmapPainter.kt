/*
 * Draws a region of a bitmap, starting at the origin and sized by srcSize, scaled to the draw
 * area, with a settable alpha and tint. srcSize packs the width in its high 32 bits and the height
 * in its low 32 bits. The constructor checks srcSize against the bitmap, and onDraw builds the
 * destination size in the same packing.
 */
package unnamed

class BitmapPainter(
    @JvmField val image: ImageHolder,
    @JvmField val srcSize: Long
) : LayoutNodeBase() {

    @JvmField
    var colorFilter: TintFilter? = null

    @JvmField
    var filterQuality: Int = 1

    @JvmField
    val size: Long

    @JvmField
    var alpha: Float

    /**
     * Example: srcSize (100 shl 32) or 50 means 100 by 50. It passes only if both parts are
     * non-negative and the bitmap is at least 100 wide and 50 high; otherwise an
     * IllegalArgumentException is thrown.
     */
    init {
        require((srcSize shr 32).toInt() >= 0) { "Failed requirement." }
        require((srcSize and 0xFFFFFFFF).toInt() >= 0) { "Failed requirement." }
        require((srcSize shr 32).toInt() <= image.bitmap.width) { "Failed requirement." }
        require((srcSize and 0xFFFFFFFF).toInt() <= image.bitmap.height) { "Failed requirement." }
        size = srcSize
        alpha = 1f
    }

    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: TintFilter?) {
        this.colorFilter = colorFilter
    }

    override fun getIntrinsicSize(): Long {
        return SizeUtils.toFloatSize(size)
    }

    override fun onDraw(scope: PaintScope) {
        // drawSize holds two float bit patterns, and each is rounded to the nearest int, so a 99.6
        // by 50.4 area gives a destination of 100 by 50.
        val width = Math.round(scope.drawSize().let { java.lang.Float.intBitsToFloat((it shr 32).toInt()) })
        val height = Math.round(scope.drawSize().let { java.lang.Float.intBitsToFloat((it and 0xFFFFFFFF).toInt()) })
        val dstSize = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFF)

        VerticalAlignment.drawImage(
            scope,
            image,
            srcSize,
            dstSize,
            alpha,
            colorFilter,
            filterQuality,
            328
        )
    }

    /**
     * Equality and hashCode cover only image, srcSize and filterQuality; alpha and colorFilter are
     * left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is BitmapPainter) {
                if (image == other.image &&
                    OffsetValues.areEqual(0L, 0L) &&
                    SizeValues.areEqual(srcSize, other.srcSize) &&
                    filterQuality == other.filterQuality
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 961 folds in the zero source offset
        val result = image.hashCode() * 961
        return ((srcSize xor (srcSize ushr 32)).toInt() + result) * 31 + filterQuality
    }

    override fun toString(): String {
        val quality = when (filterQuality) {
            0 -> "None"
            1 -> "Low"
            2 -> "Medium"
            3 -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(image=" + image + ", srcOffset=" + OffsetValues.format(0L) +
            ", srcSize=" + SizeValues.format(srcSize) + ", filterQuality=" + quality + ")"
    }
}
