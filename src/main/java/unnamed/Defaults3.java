/*
 * Builds two shared ValueRequestFactory constants once at class load. listSpec comes from a
 * KeyFactory2 created with 4, and itemSpec from ColorProvider.primary, both with a second argument
 * of 0.
 */
package unnamed;

public abstract class Defaults3 {
    public static final ValueRequestFactory listSpec;
    public static final ValueRequestFactory itemSpec;
    static {
        KeyFactory2 keyFactory2 = new KeyFactory2(4);
        ValueRequestFactory valueRequestFactory = new ValueRequestFactory(keyFactory2, 0);
        listSpec = valueRequestFactory;
        ColorProvider primary = ColorProvider.primary;
        itemSpec = new ValueRequestFactory(primary, 0);
    }
}
