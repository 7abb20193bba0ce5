package unnamed;

public final class FieldListUtil {

  // Replaces an immutable list stored at the given offset with a mutable copy of larger capacity.
  public static RandomAccessList getMutableList(long offset, Object message) {
    RandomAccessList list = (RandomAccessList) MemoryAccess.getObject(offset, message);
    if (!((MutableListBase) list).mutable) {
      MutableListBase base = (MutableListBase) list;
      int size = base.size;
      // An empty list gets capacity 10 and a non-empty one doubles, e.g. size 4 becomes 8.
      list = base.grow(size == 0 ? 10 : size * 2);
      // Written back so later reads at this offset get the mutable list.
      MemoryAccess.putObject(message, offset, list);
    }
    return list;
  }
}
