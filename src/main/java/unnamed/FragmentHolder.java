/*
 * FragmentBase subtype that only passes a source object and a message to its superclass.
 */
package unnamed;

public final class FragmentHolder extends FragmentBase {

	public FragmentHolder(androidx.fragment.app.l source, String message) {
		super(source, message);
	}
}
