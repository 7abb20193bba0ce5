/*
 * Read-only view of a progress value, a speed and completion.
 */
package unnamed;

abstract public interface ProgressState {
  float getProgress();

  boolean isDone();

  float getSpeed();
}
