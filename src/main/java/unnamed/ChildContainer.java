/*
 * Abstract list of Watcher children whose subclasses define how adding, removing and copying work.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChildContainer {
    public ArrayList children;

    public abstract boolean addChild(Watcher watcher);

    public abstract ChildContainer copy();

    public abstract boolean removeChild(Watcher watcher);
}
