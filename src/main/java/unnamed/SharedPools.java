/*
 * getDefault reads an ObjectList from scopePool and, if none is there, creates an empty one and
 * stores it, so later calls return the same stored list. create wraps a calculation in a new
 * DerivedSnapshotState with a null second argument.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class SharedPools {

  public static final ThreadLocalSlot defaultPool = new ThreadLocalSlot(2);
  public static final ThreadLocalSlot scopePool = new ThreadLocalSlot(2);

  /**
   * Returns the list kept for the current thread, creating it on first use.
   */
  public static final ObjectList getDefault() {
    ObjectList objectList = (ObjectList) scopePool.get();
    if (objectList == null) {
      objectList = new ObjectList(new StateObserver[0]);
      scopePool.set(objectList);
    }
    return objectList;
  }
  public static final DerivedSnapshotState create(final Function0 calculation) {
    return new DerivedSnapshotState(calculation, null);
  }

}
