package unnamed;

/**
 * Receives the time picked in the minute/second dialog of AppUtils.showTimerDialog, in seconds.
 */
public interface TimerCallback {
    void onTimeSet(int totalSeconds);
}
