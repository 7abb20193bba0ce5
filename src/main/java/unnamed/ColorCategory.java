/*
 * Defines a fixed set of integer-valued categories as shared instances and groups them into static
 * lists built once when the class loads. The class has no equals of its own, so members compare by
 * identity and list lookups only match these shared instances.
 */
package unnamed;

import java.util.ArrayList;

public final class ColorCategory {
    /**
     * Holds all 14 instances in ascending value order.
     */
    public static final ArrayList ALL_TYPES;
    /**
     * Holds exactly two entries: value 57 followed by ENTRY_TYPE.
     */
    public static final ArrayList ENTRY_PAIR;
    public static final ColorCategory ENTRY_TYPE;
    /**
     * Holds five entries in insertion order 64, 14, 12, 13, 128, not sorted by value.
     */
    public static final ArrayList HEADER_TYPES;
    public static final ColorCategory MAX_TYPE;
    public static final ColorCategory SEPARATOR_TYPE;
    /**
     * Holds every instance from ALL_TYPES except ENTRY_TYPE, 13 in all, in the same order.
     */
    public static final ArrayList TYPES_WITH_ACCENT;
    public final int value;

    static
    {
        ColorCategory type1 = new ColorCategory(1);
        ColorCategory type8 = new ColorCategory(8);
        ColorCategory type9 = new ColorCategory(9);
        ColorCategory type12 = new ColorCategory(12);
        SEPARATOR_TYPE = new ColorCategory(13);
        ColorCategory type14 = new ColorCategory(14);
        ColorCategory type25 = new ColorCategory(25);
        ColorCategory type35 = new ColorCategory(35);
        ColorCategory type38 = new ColorCategory(38);
        ColorCategory type39 = new ColorCategory(39);
        ColorCategory type57 = new ColorCategory(57);
        ENTRY_TYPE = new ColorCategory(64);
        ColorCategory type93 = new ColorCategory(93);
        MAX_TYPE = new ColorCategory(128);
        ALL_TYPES = new ArrayList();
        ALL_TYPES.add(type1);
        ALL_TYPES.add(type8);
        ALL_TYPES.add(type9);
        ALL_TYPES.add(type12);
        ALL_TYPES.add(SEPARATOR_TYPE);
        ALL_TYPES.add(type14);
        ALL_TYPES.add(type25);
        ALL_TYPES.add(type35);
        ALL_TYPES.add(type38);
        ALL_TYPES.add(type39);
        ALL_TYPES.add(type57);
        ALL_TYPES.add(ENTRY_TYPE);
        ALL_TYPES.add(type93);
        ALL_TYPES.add(MAX_TYPE);
        TYPES_WITH_ACCENT = new ArrayList();
        TYPES_WITH_ACCENT.add(type1);
        TYPES_WITH_ACCENT.add(type8);
        TYPES_WITH_ACCENT.add(type9);
        TYPES_WITH_ACCENT.add(type12);
        TYPES_WITH_ACCENT.add(SEPARATOR_TYPE);
        TYPES_WITH_ACCENT.add(type14);
        TYPES_WITH_ACCENT.add(type25);
        TYPES_WITH_ACCENT.add(type35);
        TYPES_WITH_ACCENT.add(type38);
        TYPES_WITH_ACCENT.add(type39);
        TYPES_WITH_ACCENT.add(type57);
        TYPES_WITH_ACCENT.add(type93);
        TYPES_WITH_ACCENT.add(MAX_TYPE);
        ENTRY_PAIR = new ArrayList();
        ENTRY_PAIR.add(type57);
        ENTRY_PAIR.add(ENTRY_TYPE);
        HEADER_TYPES = new ArrayList();
        HEADER_TYPES.add(ENTRY_TYPE);
        HEADER_TYPES.add(type14);
        HEADER_TYPES.add(type12);
        HEADER_TYPES.add(SEPARATOR_TYPE);
        HEADER_TYPES.add(MAX_TYPE);
    }

    /**
     * A new instance with an existing value, such as new ColorCategory(64), is not equal to
     * ENTRY_TYPE and is not found in these lists.
     */
    public ColorCategory(int value)
    {
        super();
        this.value = value;
    }
}
