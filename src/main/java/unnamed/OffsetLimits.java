package unnamed;

/**
 * Offsets pass through unchanged. Only offsets within range are first handed to the check helpers.
 */
public final class OffsetLimits implements OffsetMapper {
    public int anchorOffset;
    public int limitOffset;

    public OffsetLimits(int anchorOffset, int limitOffset) {
        this.anchorOffset = anchorOffset;
        this.limitOffset = limitOffset;
    }

    /**
     * Both limits start at 0.
     */
    public OffsetLimits() {
    }

    @Override // unnamed.OffsetMapper
    public int originalToTransformed(int offset) {
        // Only offsets from 0 to limitOffset are checked. Others are returned without a check.
        if (offset >= 0 && offset <= this.limitOffset) {
            ComposeIconButton.checkOriginalToTransformed(offset, this.anchorOffset, offset);
        }
        return offset;
    }

    @Override // unnamed.OffsetMapper
    public int transformedToOriginal(int offset) {
        // Only offsets from 0 to anchorOffset are checked.
        if (offset >= 0 && offset <= this.anchorOffset) {
            ComposeIconButton.checkTransformedToOriginal(offset, this.limitOffset, offset);
        }
        return offset;
    }
}
