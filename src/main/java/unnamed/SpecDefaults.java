/*
 * Singleton holder whose DEFAULT is the shared empty persistent map, assigned when the class
 * loads.
 */
package unnamed;

public final class SpecDefaults
{
    public static final SpecDefaults INSTANCE;
    public static final EmptyPersistentMap DEFAULT;
    
    static {
        INSTANCE = new SpecDefaults();
        DEFAULT = EmptyPersistentMap.EMPTY;
    }
}
