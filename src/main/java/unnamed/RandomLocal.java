/*
 * Thread-local that creates a new Random the first time each thread reads it.
 */
package unnamed;

import java.util.Random;

public final class RandomLocal extends ThreadLocal {
    public RandomLocal() {
    }

    @Override
    public final Object initialValue() {
        return new Random();
    }

    public RandomLocal(int unused) {
    }
}
