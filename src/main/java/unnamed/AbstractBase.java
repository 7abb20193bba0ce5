/*
 * Abstract subclass of BaseAdapter2 that adds only a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractBase extends BaseAdapter2 {
    
    public AbstractBase() {
    }
}
