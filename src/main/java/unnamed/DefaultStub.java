/*
 * Empty class whose two constructors, one taking an unused int, do nothing.
 */
package unnamed;

public class DefaultStub {
    public DefaultStub(int i) {
    }

    public DefaultStub() {
    }
}
