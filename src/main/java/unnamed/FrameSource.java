/*
 * Interface for reading animation frames and values by time in microseconds, plus the duration and
 * an emptiness check.
 */
package unnamed;

public interface FrameSource {
    FrameTimingSpec getTimeSource();

    long getDurationMicros();

    boolean isEmpty();

    AnimationValue getFrameAt(final long timeMicros);
    Object getValueAt(final long timeMicros);

    boolean hasKeyframeAt(final long timeMicros);

    Object getCurrentValue();
}
