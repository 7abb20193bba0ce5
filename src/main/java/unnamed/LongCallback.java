/*
 * Callback that receives a long time value on each tick.
 */
package unnamed;

public interface LongCallback extends Provider2 {

    void onTick(final long time);

}
