/*
 * Mutable holder for a position's three coordinates, a level, a title and a summary.
 */
package unnamed;

public final class LocationRecord {

    public double latitude = 0.0;
    public double longitude = 0.0;
    public double altitude = 0.0;

    public int level;

    public String title;
    public String summary;
}
