/*
 * FragmentBase subclass that only passes a host and a name to its parent constructor.
 */
package unnamed;

public final class FragmentSession extends FragmentBase {
    public FragmentSession(androidx.fragment.app.l host, String name) {
        super(host, name);
    }
}
