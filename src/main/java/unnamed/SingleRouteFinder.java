/*
 * An h33 that holds one fixed nx2. b returns it and c reports true. a, cancel, d and g each throw
 * IllegalStateException, so callers must never retry, cancel or ask it to connect.
 */
package unnamed;

public final class SingleRouteFinder implements h33 {
    public final nx2 request;

    @Override
    public final h33 a() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final g33 d() {
        throw new IllegalStateException("already connected");
    }

    @Override
    public final g33 g() {
        throw new IllegalStateException("already connected");
    }

    public SingleRouteFinder(nx2 request) {
        this.request = request;
    }

    @Override
    public final nx2 b() {
        return this.request;
    }

    @Override
    public final boolean c() {
        return true;
    }
}
