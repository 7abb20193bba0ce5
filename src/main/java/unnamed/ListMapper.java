/*
 * Holds a list for subclasses, with getClass rejecting a null list, and requires each subclass to
 * produce a copy from a bi1.
 */
package unnamed;

import java.util.List;

public abstract class ListMapper {
    public final List elements;

    public ListMapper(List list) {
        list.getClass();
        this.elements = list;
    }

    public abstract ListMapper copyWith(bi1 value);
}
