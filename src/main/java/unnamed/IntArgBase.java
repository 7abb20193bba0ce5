/*
 * Both constructors call ZeroIntBase with 0, and the int argument is not passed on.
 */
package unnamed;

public class IntArgBase extends ZeroIntBase {
    public IntArgBase() {
        super(0);
    }

    public IntArgBase(int argument) {
        super(0);
    }
}
