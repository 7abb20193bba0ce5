/*
 * Builds two shared ValueRequestFactory instances once, at class load. They come from
 * IndexedOperation 9 and 10, both with 0 as the second argument.
 */
package unnamed;

public abstract class LayoutSpecs {
    public static final ValueRequestFactory SMALL_SPEC;
    public static final ValueRequestFactory LARGE_SPEC;

    static {
        IndexedOperation clamped = new IndexedOperation(9);
        SMALL_SPEC = new ValueRequestFactory(clamped, 0);
        IndexedOperation scaled = new IndexedOperation(10);
        LARGE_SPEC = new ValueRequestFactory(scaled, 0);
    }
}
