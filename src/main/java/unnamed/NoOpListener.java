/*
 * Implements xs2 with an a method that does nothing with any item.
 */
package unnamed;

public final class NoOpListener implements xs2 {

    @Override
    public final void a(vs2 item) {
    }
}
