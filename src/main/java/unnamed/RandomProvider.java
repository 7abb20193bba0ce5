/*
 * Random source backed by a thread-local holder: getRandom returns the calling thread's generator,
 * which RandomLocal creates on first use.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends AbstractRandomSource {

    public final RandomLocal randomHolder = new RandomLocal(0);

    public RandomProvider() {
        super(0);
    }

    // One Random instance per thread
    @Override
    public final Random getRandom() {
        Object value = this.randomHolder.get();
        return (Random)value;
    }
}
