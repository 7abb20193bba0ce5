/*
 * Copies a holder's primary and secondary values as two strings; a null value passes, but a value
 * of another type throws ClassCastException.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(final MultiStateHolder holder) {
        this.first = (String) holder.primary;
        this.second = (String) holder.secondary;
    }
}
