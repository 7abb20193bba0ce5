/*
 * An ExamStateStore subclass that adds only a mutable nanosecond duration field.
 */
package unnamed;

public final class DurationFilter extends ExamStateStore {
    public long durationNanos;
}
