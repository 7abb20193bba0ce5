/*
 * A DispatcherBase that is also Closeable.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableResourceBase extends DispatcherBase implements Closeable, AutoCloseable {

    static {
        // Class loading fails with NullPointerException if key is null.
        DispatcherBase.key.getClass();
    }
}
