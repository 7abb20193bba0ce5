/*
 * Immutable range with an enabled flag. merge builds a new range: the maximum is the larger of the
 * two, minimum comes from EventArgs.combine, and it is enabled if either input is.
 */
package unnamed;

public final class MergeableRange {
    public final long minimum;
    public final long maximum;
    public final boolean enabled;

    public MergeableRange(long minimum, long maximum, boolean enabled) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.enabled = enabled;
    }

    public final MergeableRange merge(MergeableRange other) {
        return new MergeableRange(EventArgs.combine(this.minimum, other.minimum), Math.max(this.maximum, other.maximum), this.enabled || other.enabled);
    }
}
