/*
 * Holds one process-wide DefaultFontFamily and one DefaultBufferPool, both created once when the
 * class loads.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final DefaultFontFamily defaultCache;
    public static final DefaultBufferPool defaultBuffer;

    static
    {
        defaultCache = new DefaultFontFamily();
        defaultBuffer = new DefaultBufferPool();
    }
}
