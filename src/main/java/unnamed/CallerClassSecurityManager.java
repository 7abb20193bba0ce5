/*
 * Makes the protected getClassContext public; it returns the classes on the current call stack.
 */
package unnamed;

public final class CallerClassSecurityManager extends SecurityManager {

	public CallerClassSecurityManager() {
		super();
	}

	@Override
	public final Class[] getClassContext() {
		return super.getClassContext();
	}

}
