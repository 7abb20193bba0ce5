/*
 * Pairs a SourceChannel with a Sink, exposing each through a getter.
 */
package unnamed;

public interface TrackSource {
    SourceChannel getSource();

    Sink getTrack();
}
