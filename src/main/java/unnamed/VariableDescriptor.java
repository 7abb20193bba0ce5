/*
 * Reflective callable that also reports whether the variable is const or lateinit.
 */
package unnamed;

public interface VariableDescriptor extends ReflectiveCallable {

	boolean isConst();
	
	boolean isLateinit();
	
}
