/*
 * Creates a DelegateLastClassLoader that prefers classes from path str over those of the given
 * parent loader; reserved has an empty body.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {
    public static DelegateLastClassLoader createDelegateLastClassLoader(ClassLoader classLoader, String str) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static void reserved() {
    }
}
