// Library internals (Compose text offset mapping) moved unchanged out of OffsetLimits.java.
// Nothing in the app reaches them; this file stays out of the build.
package unnamed;

public final class OffsetLimitsInternals implements OffsetMapper {
    public int anchorOffset;
    public int limitOffset;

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
