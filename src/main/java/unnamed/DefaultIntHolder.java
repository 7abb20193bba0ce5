/*
 * IntArgBase subclass whose constructors both pass 0 to the superclass.
 */
package unnamed;

public class DefaultIntHolder extends IntArgBase {
    public DefaultIntHolder() {
        super(0);
    }

    public DefaultIntHolder(int result) {
        super(0);
    }
}
