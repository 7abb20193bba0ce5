/*
 * A Function1 predicate whose behavior depends on mode. Modes 0 and 1 return whether the
 * collection contains the value. Any other mode treats the value as a List, keeps only the
 * elements the collection holds, and returns whether the list changed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionFilter implements Function1 {
	public final int mode;
	public final Collection collection;

	public CollectionFilter(int mode, Collection collection) {
		this.mode = mode;
		this.collection = collection;
	}

	@Override
	public final Object invoke(Object value) {
		boolean contains;
		switch (this.mode) {
			case 0:
				contains = collection.contains(value);
				break;
			case 1:
				contains = collection.contains(value);
				break;
			default:
				contains = ((List) value).retainAll(collection);
				break;
		}
		return Boolean.valueOf(contains);
	}
}
