/*
 * Controls playback by play time: start with a handler, then pause, resume and seek, plus cancel
 * and stop callbacks.
 */
package unnamed;

public interface PlaybackController {

    void start(long playTimeMs, s93 handler);

    void pause();

    void resume();

    void seek(long playTimeMs);

    void onCancel();

    void onStop();
}
