/*
 * Immutable wrapper exposing one long value as an ElapsedTimeSource.
 */
package unnamed;

public final class ElapsedTimeValue implements ElapsedTimeSource {
    public final long millis;

    public ElapsedTimeValue(long j) {
        this.millis = j;
    }
}
