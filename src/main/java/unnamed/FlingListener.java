/*
 * Abstract fling callback that receives the horizontal and vertical velocities and returns a
 * boolean.
 */
package unnamed;

public abstract class FlingListener {
   public abstract boolean onFling(int velocityX, int velocityY);
}
