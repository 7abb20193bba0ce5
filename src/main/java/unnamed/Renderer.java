/*
 * Callback contract for applying list edits (insert, move, set, remove, clear) and change
 * notifications to a rendered target.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Renderer {
    void clear();

    void insertItem(int i, Object obj);

    void moveItem(int i, int i2, int i3);

    void notifyChanged();

    void removeItem(Object obj);

    void removeRange(int i, int i2);

    void reset();

    void runWithCallback(Object obj, Function2 function2);

    void setItem(int i, Object obj);
}
