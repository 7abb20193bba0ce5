/*
 * Both constructors pass 0 to the superclass constructor.
 */
package unnamed;

public class ZeroIntBase extends IntArgBase {

    public ZeroIntBase(int size) {
        super(0);
    }

    public ZeroIntBase() {
        this(0);
    }

   }
