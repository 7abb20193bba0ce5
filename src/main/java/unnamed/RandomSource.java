/*
 * Adapts a java.util.Random supplied by a subclass to BaseRandom's integer methods.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends BaseRandom {
    
    public RandomSource() {
        super(0);
    }

    public abstract Random random();

    @Override
    public final int nextBits(int count) {
        // Keeps the top count bits of a random int. The mask -count >> 31 is all ones for count 1
        // to 32 and zero for count 0, so nextBits(0) returns 0.
        return random().nextInt() >>> (32 - count) & -count >> 31;
    }

    @Override
    public final int nextInt2() {
        return random().nextInt();
    }

    @Override
    public final int nextBoundedInt(int bound) {
        return random().nextInt(bound);
    }

    public RandomSource(int unused) {
        super(0);
    }
}
