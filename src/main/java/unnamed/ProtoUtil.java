package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract  class ProtoUtil {

  public static final Charset UTF_8;

  public static final byte[] EMPTY_BYTES;

  static {
    // These unused lookups still throw during class loading if a charset is unsupported.
    Charset.forName("US-ASCII");
    UTF_8 = Charset.forName("UTF-8");
    Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    ByteBuffer.wrap(EMPTY_BYTES);
    ByteArrayReader reader = new ByteArrayReader(EMPTY_BYTES, 0, 0, false);
    try {
      reader.pushLimit(0);
    } catch (InvalidMessageException e) {
      // The checked failure is rethrown unchecked, so class initialization fails.
      throw new IllegalArgumentException(e);
    }
  }

  /** Fails through the shared helper with {@code message} if the object is null. */
  public static void checkNotNull(Object object, String message) {
    if (object != null) {
      return;
    }
    ExceptionUtils.throwNullPointer(message);
  }

  /**
   * Calculates and returns a hash code for a 64 bit value where the hash code
   * for two identical values is the same.
   *
   * @param value a long int value
   * @return int hash code of value.
   */
  public static int hashLong(long value) {
    // Folds the high 32 bits into the low 32, the same result as Long.hashCode.
    return (int) (value ^ (value >>> 32));
  }

}
