/*
 * A plain mutable record of two strings and three long values.
 */
package unnamed;

public final class TimestampRecord {
    public String title;
    public String label;
    public long name;
    public long endMillis;
    public long durationMillis;
}
