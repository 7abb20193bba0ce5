/*
 * Fixed-capacity stack of reusable objects: acquire pops the most recently stored one, while
 * release and push add on top. poolSize counts filled slots from index 0, and every slot at or
 * above it holds null.
 */
package unnamed;

import java.util.Objects;

public class SimpleObjectPool implements ObjectPool {
    public final Object[] pool;
    public int poolSize;

    /**
     * Default capacity is 256 slots.
     */
    public SimpleObjectPool() {
        this(256);
    }

    public SimpleObjectPool(int maxSize) {
        super();
        // A capacity of zero or less fails construction through DispatchHelper.
        if (maxSize <= 0) {
            DispatchHelper.throwIllegalArgumentMessage("The max pool size must be > 0");
            throw null;
        }
        this.pool = new Object[maxSize];
    }

    @Override
    public Object acquire() {
        // An empty pool returns null instead of creating an object.
        if (this.poolSize <= 0) {
            return null;
        }
        --this.poolSize;
        Object instance = this.pool[this.poolSize];
        Objects.requireNonNull(instance);
        this.pool[this.poolSize] = null;
        return instance;
    }

    @Override
    public boolean release(Object object) {
        Objects.requireNonNull(object);
        // Identity scan over the held objects, so each release costs up to poolSize comparisons;
        // an object already held is passed to DispatchHelper.throwIllegalState.
        for (int i = 0; i < this.poolSize; ++i) {
            if (this.pool[i] == object) {
                DispatchHelper.throwIllegalState("Already in the pool!");
                return false;
            }
        }
        // A full pool keeps nothing and returns false, e.g. the 257th release into a default pool.
        if (this.poolSize < this.pool.length) {
            this.pool[this.poolSize] = object;
            ++this.poolSize;
            return true;
        }
        return false;
    }

    /**
     * Unlike release, push does no null or duplicate check and drops the object when the pool is
     * full.
     */
    public void push(Object object) {
        if (this.poolSize < this.pool.length) {
            this.pool[this.poolSize] = object;
            ++this.poolSize;
        }
    }
}
