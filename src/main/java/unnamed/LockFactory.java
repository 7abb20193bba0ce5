/*
 * Guava Supplier that returns Striped.b() for kind 0 and a new ReentrantReadWriteLock on each get
 * for any other kind.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockFactory implements Supplier {
    public final int kind;

    public LockFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Striped.b();
            default:
                return new ReentrantReadWriteLock();
        }
    }
}
