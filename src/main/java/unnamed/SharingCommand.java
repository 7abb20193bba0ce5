/*
 * Commands to start sharing, stop it, or stop and reset the replay cache.
 */
package unnamed;

public enum SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE,
}
