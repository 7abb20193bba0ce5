/*
 * Contract for objects that hand out a LifecycleHandle through getLifecycle.
 */
package unnamed;

public interface LifecycleHolder {
    LifecycleHandle getLifecycle();
}
