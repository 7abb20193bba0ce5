/*
 * Singleton holding a fixed version name, a CacheFactory built with 0, and that class's fully
 * qualified name, read at class load.
 */
package unnamed;

public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    public static final String cacheFactoryClassName;
    public static final String versionName = "1.6.99";
    public final CacheFactory cacheFactory = new CacheFactory(0);

    static {
        String name = CacheFactory.class.getName();
        cacheFactoryClassName = name;
    }
}
