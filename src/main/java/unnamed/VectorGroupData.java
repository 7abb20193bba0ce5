/*
 * Holds one vector group: a label, translation, pivot, scale and rotation values, clip path data
 * and a child list. The child list is always a new, empty ArrayList. Each bit set in the last
 * constructor argument replaces the matching argument with its default value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorGroupData {
    public final List clipPathData;
    public final ArrayList children;
    public final String label;
    public final float pivotX;
    public final float pivotY;
    public final float rotation;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;

    public VectorGroupData(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, int i) {
        // Each set bit of i makes the matching argument take its default value
        List clipPaths = (i & 256) != 0 ? q74.a : list;
        ArrayList arrayList = new ArrayList();
        float f8 = 1.0f;
        float f9 = 0.0f;
        str = (i & 1) != 0 ? "" : str;
        f = (i & 2) != 0 ? 0.0f : f;
        f2 = (i & 4) != 0 ? 0.0f : f2;
        f3 = (i & 8) != 0 ? 0.0f : f3;
        f4 = (i & 16) != 0 ? 1.0f : f4;
        // The test is written the other way round from its neighbors but works the same: with bit
        // 32 set, f8 (1.0f) is taken.
        f5 = (i & 32) == 0 ? f5 : f8;
        f6 = (i & 64) != 0 ? 0.0f : f6;
        f7 = (i & 128) == 0 ? f7 : f9;
        this.label = str;
        this.translationX = f;
        this.translationY = f2;
        this.pivotX = f3;
        this.scaleX = f4;
        this.scaleY = f5;
        this.rotation = f6;
        this.pivotY = f7;
        this.clipPathData = clipPaths;
        this.children = arrayList;
    }
}
