/*
 * Mutable pair of a value and an index that keeps a reference to its SessionHandler source.
 */
package unnamed;

public final class ValueHolder7 {
    public final SessionHandler source;
    public int index;
    public Object value;

    public ValueHolder7(SessionHandler circularList, int index, Object obj) {
        this.source = circularList;
        this.index = index;
        this.value = obj;
    }
}
