/*
 * Static aliases that expose the three TextStyleSpec constants, primary, secondary and tertiary,
 * under the same names.
 */
package unnamed;

public abstract class PriorityAliases {
    public static final TextStyleSpec primary = TextStyleSpec.primary;

    public static final TextStyleSpec secondary = TextStyleSpec.secondary;

    public static final TextStyleSpec tertiary = TextStyleSpec.tertiary;
}
