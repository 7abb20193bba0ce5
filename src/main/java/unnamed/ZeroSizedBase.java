/*
 * Both constructors pass 0 to CoroutineLauncher; the int argument is ignored.
 */
package unnamed;

public class ZeroSizedBase extends CoroutineLauncher {
    public ZeroSizedBase() {
        super(0);
    }

    public ZeroSizedBase(int i) {
        super(0);
    }
}
