/*
 * Keeps string key/value attributes in two parallel arrays in insertion order; size counts the
 * used slots, and slots past size are null. Lookups scan linearly, put replaces an existing key's
 * value or appends a new entry, and removeAt shifts later entries left. Keys that start with '/'
 * and have more characters after it are internal: addAll skips them and appendTo never writes
 * them. Equality and hashing ignore entry order.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public final class AttributeMap implements Iterable, Cloneable {
    public int size = 0;
    public String[] keys;
    public String[] values;

    /**
     * Only keys longer than one character that start with '/' qualify: "/x" does, while "/" alone
     * and null do not.
     */
    public static boolean isPseudoKey(String key) {
        return key != null && key.length() > 1 && key.charAt(0) == '/';
    }

    /**
     * Copies every non-pseudo entry of incoming. When this map started empty, entries are appended
     * without lookup, so duplicate keys in incoming stay as they are; otherwise put replaces keys
     * that already exist.
     */
    public final void addAll(AttributeMap incoming) {
        int incomingSize = incoming.size;
        if (incomingSize == 0) {
            return;
        }
        // Reserves room for all incoming entries at once, pseudo keys included, so the loop never
        // grows the arrays.
        ensureCapacity(this.size + incomingSize);
        int countAtEntry = this.size;
        boolean isEmptyAtEntry = (countAtEntry == 0);

        for (int i = 0; i < incoming.size; i++) {
            if (isPseudoKey(incoming.keys[i])) {
                continue;
            }
            Attribute attr = new Attribute(incoming.keys[i], incoming.values[i], incoming);
            if (isEmptyAtEntry) {
                String attrValue = attr.value;
                // Null values become empty strings on both paths.
                if (attrValue == null) {
                    attrValue = "";
                }
                this.add(attr.key, attrValue);
            } else {
                this.addAttribute(attr);
            }
        }
    }

    public final void add(String key, String value) {
        this.ensureCapacity(this.size + 1);
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size = this.size + 1;
    }

    public final void ensureCapacity(int minNewSize) {
        BookmarkUtils.checkTrue(minNewSize >= this.size);
        int curCap = this.keys.length;
        if (curCap < minNewSize) {
            // Grows a small array to 3; otherwise it doubles the used size, or uses minNewSize
            // when that is larger. For example, length 3 holding 3 entries with minNewSize 4 gives
            // 6.
            int newCap = (curCap >= 3) ? this.size * 2 : 3;
            if (minNewSize > newCap) {
                newCap = minNewSize;
            }
            this.keys = Arrays.copyOf(this.keys, newCap);
            this.values = Arrays.copyOf(this.values, newCap);
        }
    }

    @Override
    public final AttributeMap clone() {
        AttributeMap result;
        try {
            result = (AttributeMap)super.clone();
        } catch(CloneNotSupportedException e) {
            Preconditions3.rethrow(e);
            return null;
        }
        result.size = this.size;
        // The copy's arrays are trimmed to size, so its first add reallocates; an empty copy
        // starts at length 0 and grows to 3.
        result.keys = Arrays.copyOf(this.keys, this.size);
        result.values = Arrays.copyOf(this.values, this.size);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares as unordered maps: both sizes must match, and each key here must be found in
        // the other with an equal value, where null matches only null.
        if(this != obj) {
            if(obj != null && AttributeMap.class == obj.getClass()) {
                AttributeMap otherAttributeMap = (AttributeMap)obj;
                if(this.size == otherAttributeMap.size) {
                    for(int index = 0; index < this.size; index++) {
                        int indexOfKey = otherAttributeMap.indexOfKey(this.keys[index]);
                        if(indexOfKey == -1) {
                            return false;
                        } else {
                            Object value = this.values[index];
                            Object value2 = otherAttributeMap.values[indexOfKey];
                            if(value == null) {
                                if(value2 != null) {
                                    return false;
                                }
                            } else if(!value.equals(value2)) {
                                return false;
                            }
                        }
                    }

                    return true;
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Removes later entries whose key repeats an earlier one, keeping the first, and returns how
     * many were removed.
     */
    public final int deduplicate(EscapeMode out) {
        int mSize = this.size;
        if(mSize == 0) {
            return 0;
        }
        // skipEscape chooses exact key comparison; otherwise keys that differ only in case count
        // as duplicates.
        boolean preserve = out.skipEscape;
        int dupes = 0;
        int i = 0;
        while(i < this.keys.length) {
            int next = i + 1;
            int j = next;
            while(j < this.keys.length) {
                String keyAtJ = this.keys[j];
                // unused slots are null and only follow the used ones
                if(keyAtJ == null) {
                    break;
                }
                if(!preserve || !this.keys[i].equals(keyAtJ)) {
                    if(preserve || !this.keys[i].equalsIgnoreCase(this.keys[j])) {
                        j++;
                        continue;
                    }
                }

                ++dupes;
                this.removeAt(j);
                // Steps back after removeAt so the entry shifted into slot j is checked next.
                --j;

                j++;
            }

            i = next;
        }

        return dupes;
    }

    /**
     * A missing key and a null value both yield an empty string.
     */
    public final String getValue(String key) {
        int index = this.indexOfKey(key);
        if(index == -1) {
            return "";
        } else {
            String attrValue = this.values[index];
            return attrValue == null ? "" : attrValue;
        }
    }

    public final String getValueIgnoreCase(String key) {
        int index = this.indexOfKeyIgnoreCase(key);
        if(index == -1) {
            return "";
        }
        String attrValue = this.values[index];
        return attrValue == null ? "" : attrValue;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Sum of per-entry hashes plus size, so it ignores entry order just as equals does.
        int h = this.size;
        for (int i = 0; i < this.size; i++) {
            h += Objects.hashCode(this.keys[i]) ^ Objects.hashCode(this.values[i]);
        }
        return h;
    }

    public final void appendTo(Appendable accum, ParserConfig out) throws IOException {
        int i = 0;
        while(i < this.size) {
            if(!isPseudoKey(this.keys[i])) {
                String mKey = keys[i];
                // getValidKey may reject a key for the given setting; a null result drops the
                // whole attribute from the output.
                String key = Attribute.getValidKey(out.indentAmount, mKey);
                if(key != null) {
                    Attribute.writeTo(key, this.values[i], accum.append(' '), out);
                }
            }
            ++i;
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new SparseIterator(this);
    }

    /**
     * Linear, case-sensitive scan of the used slots; returns the first match or -1.
     */
    public final int indexOfKey(String key) {
        BookmarkUtils.checkNotNull(key);
        for(int i = 0; i < this.size; ++i) {
            if(key.equals(this.keys[i])) {
                return i;
            }
        }

        return -1;
    }

    public final int indexOfKeyIgnoreCase(String key) {
        BookmarkUtils.checkNotNull(key);
        for(int i = 0; i < this.size; ++i) {
            if(key.equalsIgnoreCase(this.keys[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stores the attribute through put, turning a null value into an empty one, then adopts it by
     * pointing its parent here.
     */
    public final void addAttribute(Attribute attribute) {
        String mKey = attribute.key;
        String mValue = attribute.value;
        this.put(mKey, mValue == null ? "" : mValue);
        attribute.parent = this;
    }

    /**
     * Replacing an existing key keeps its position; a new key goes at the end.
     */
    public final void put(String key, String value) {
        BookmarkUtils.checkNotNull(key);
        int i = this.indexOfKey(key);
        if(i != -1) {
            this.values[i] = value;
        } else {
            this.add(key, value);
        }
    }

    /**
     * Shifts later entries down one slot and nulls the freed last slot, keeping unused slots null
     * as deduplicate expects. An index at or past size goes to ValidationErrors.fail instead.
     */
    public final void removeAt(int i) {
        if(i < this.size) {
            int remainder = this.size - i - 1;
            if(remainder > 0) {
                System.arraycopy(this.keys, i + 1, this.keys, i, remainder);
                System.arraycopy(this.values, i + 1, this.values, i, remainder);
            }

            --this.size;
            this.keys[this.size] = null;
            this.values[this.size] = null;
        } else {
            ValidationErrors.fail("Must be false");
        }
    }

    @Override
    public final String toString() {
        // Renders through appendTo with default output settings into a pooled builder, whose
        // release returns the text.
        StringBuilder accum = StringBuilderPool.acquire();
        try {
            this.appendTo(accum, (new OutputSettings2("")).outputSettings);
        } catch(IOException exception) {
            throw new AppRuntimeException(exception);
        }

        return StringBuilderPool.release(accum);
    }

    public AttributeMap() {
        this.keys = new String[3];
        this.values = new String[3];
    }
}
