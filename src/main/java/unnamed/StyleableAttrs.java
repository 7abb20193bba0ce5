/*
 * Holds two shared int arrays with fixed values, one of two entries and one of three.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] attrsPair = new int[]{2130968703, 2130968906};
    public static final int[] attrsTriple = new int[]{2130969398, 2130969696, 2130969846};
}
