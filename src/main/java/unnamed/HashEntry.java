/*
 * Fixed key/value pair with prev and next links that can be used wherever a Map.Entry is expected.
 * Equality requires an equal key and an equal value, and the hash is the key hash XOR the value
 * hash, which keeps equal entries hashing alike.
 */
package unnamed;

import java.util.Map;

public final class HashEntry implements Map.Entry {
   public final Object key;
   public final Object value;
   /**
    * Links are mutable and start null; nothing in this class sets them.
    */
   public HashEntry prev;
   public HashEntry next;

   /**
    * Key and value must be non-null, because equals and hashCode call methods on both and would
    * otherwise throw NullPointerException.
    */
   public HashEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         // Any Map.Entry with an equal key and value compares equal, as the Map.Entry
         // contract requires.
         if (!(other instanceof Map.Entry)) {
            return false;
         } else {
            Map.Entry entry = (Map.Entry)other;
            if (this.key.equals(entry.getKey()) && this.value.equals(entry.getValue())) {
               return result;
            } else {
               result = false;
               return result;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      // An entry whose key and value share a hash code hashes to 0.
      return this.key.hashCode() ^ this.value.hashCode();
   }

   @Override
   public final Object setValue(Object ignored) {
      // setValue always throws, so the value given at construction stays fixed.
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Renders as key=value, e.g. a key a with value 1 gives "a=1".
      builder = builder.append(this.key).append("=");
      return builder.append(this.value).toString();
   }
}
