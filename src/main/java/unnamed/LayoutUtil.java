/*
 * Static layout helpers plus five ArrangementPolicy constants built with the values 1 to 5.
 */
package unnamed;

public abstract class LayoutUtil {
    public static final ArrangementPolicy SPACING_1 = new ArrangementPolicy(1);
    public static final ArrangementPolicy SPACING_2 = new ArrangementPolicy(2);
    public static final ArrangementPolicy SPACING_3 = new ArrangementPolicy(3);
    public static final ArrangementPolicy SPACING_4 = new ArrangementPolicy(4);
    public static final ArrangementPolicy SPACING_5 = new ArrangementPolicy(5);

    // Centers the items within totalSize and writes each item's start offset; reverseOrder fills from the last item.
    public static void computeCenteredOffsets(int totalSize, int[] sizes, int[] outPositions, boolean reverseOrder) {
        int contentSize = 0;
        for (int size : sizes) {
            contentSize += size;
        }
        // The leading gap is half the free space, kept as a float and rounded per item. Example:
        // totalSize 101, sizes {20, 30}: free space 51, start 25.5, positions 26 and 46 (45.5
        // rounded). If the items exceed totalSize, the start is negative.
        float current = (totalSize - contentSize) / 2.0f;
        if (!reverseOrder) {
            int index = 0;
            for (int size : sizes) {
                outPositions[index] = Math.round(current);
                current += size;
                index++;
            }
            return;
        }
        // Reverse order gives the first offset to the last item: totalSize 100, sizes {20, 30}
        // yields outPositions {55, 25}.
        for (int index = sizes.length - 1; index > -1; index--) {
            int size = sizes[index];
            outPositions[index] = Math.round(current);
            current += size;
        }
    }
}
