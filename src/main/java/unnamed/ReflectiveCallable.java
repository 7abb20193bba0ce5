/*
 * Declares the reflective view of a callable: invoking it with positional arguments or a parameter
 * map, and reading its name, parameters, return type, type parameters, visibility and modifier
 * flags.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract interface ReflectiveCallable extends KCallableBase {
    public abstract Object call(Object... args);

    public abstract Object callBy(Map args);

    public abstract String getName();

    public abstract List getParameters();

    public abstract KTypeRef getReturnType();

    public abstract List getTypeParameters();

    public abstract KVisibility getVisibility();

    public abstract boolean isAbstract();

    public abstract boolean isFinal();

    public abstract boolean isOpen();

    public abstract boolean isSuspend();
}
