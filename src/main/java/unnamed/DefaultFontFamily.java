/*
 * Marker subclass of SharedDefaults whose only behaviour is a fixed debug string.
 */
package unnamed;

public final class DefaultFontFamily extends SharedDefaults {
    
    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
    
}
