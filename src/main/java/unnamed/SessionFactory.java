/*
 * Implements oe3: every call to a returns a new bj2 over the stored cc and ignores all three
 * arguments.
 */
package unnamed;

public final class SessionFactory implements oe3 {
    public final cc storage;

    public SessionFactory(cc storage) {
        super();
        this.storage = storage;
    }

    @Override
    public final of0 a(long observeProperties, ho1 layoutDirection, gl0 density) {
        return new bj2(storage);
    }
}
