/*
 * An IntBase subclass whose value is always 0: both constructors pass 0, and num is ignored.
 */
package unnamed;

public class ZeroBase extends IntBase {

    public ZeroBase (int num) {
        super (0);
    }
    
    public ZeroBase () {
        super (0);
    }
}
