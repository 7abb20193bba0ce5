/*
 * Builds one VectorImage from a stack of groups whose bottom element is a root group created in
 * the constructor. addPath appends path nodes to the group that Utils.getReversed selects from the
 * stack. build folds any groups left above the root into their parents, converts the root to a
 * VectorGroupNode and wraps it with the size, viewport and tint settings. After build, the
 * consumed flag sends both build and addPath to the illegal-state path.
 */
package unnamed;

import java.util.ArrayList;

public final class VectorImageBuilder
{
    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final VectorGroupData rootGroup;
    public final ArrayList groupStack;
    public boolean consumed;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;

    public VectorImageBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, 
            boolean autoMirror, int defaultsMask)
    {
        // Bits of defaultsMask mark arguments that take their default value
        if((defaultsMask & 0x20)!=0)
            tintColor = ColorValue.DEFAULT;
        // For example, a mask of 0x21 replaces both the name and the tint color, while the blend
        // mode argument is kept as passed.
        if((defaultsMask & 1)!=0)
            name = "";
        if((defaultsMask & 0x40)!=0)
            tintBlendMode = 5;
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = tintColor;
        this.tintBlendMode = tintBlendMode;
        this.autoMirror = autoMirror;
        groupStack = new ArrayList();
        // The root group is pushed first, and build stops popping at size one, so the root is
        // never removed from the stack.
        rootGroup = new VectorGroupData(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, 1023);
        groupStack.add(rootGroup);
    }

    public final VectorImage build()
    {
        if(consumed)
            StateErrors.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        do
        {
            // For example, with the root and two open groups on the stack, the loop runs twice.
            // Each pass moves the last group into the children of the group that getReversed then
            // selects, until only the root remains.
            if(groupStack.size() <= 1)
                break;
            if(consumed)
                StateErrors.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            VectorGroupData group = (VectorGroupData)groupStack.remove(groupStack.size() - 1);
            ((VectorGroupData)Utils.getReversed(1, groupStack)).children.add(new VectorGroupNode(group.label, group.translationX, group.translationY, group.pivotX, group.scaleX, group.scaleY, group.rotation, group.pivotY, group.clipPathData, group.children));
        } while(true);
        VectorGroupData root = rootGroup;
        VectorGroupNode rootNode = new VectorGroupNode(root.label, root.translationX, root.translationY, root.pivotX, root.scaleX, root.scaleY, root.rotation, root.pivotY, root.clipPathData, root.children);
        int blendMode = tintBlendMode;
        VectorImage image = new VectorImage(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, rootNode, tintColor, blendMode, autoMirror);
        // Set only after the image is built, so a second build call reaches the illegal-state
        // check at the start.
        consumed = true;
        return image;
    }
    
    /**
     * Only list and fill come from the caller; the name is empty and every other path setting is
     * fixed.
     */
    public static void addPath(VectorImageBuilder builder, ArrayList list, PathFill fill)
    {
        if(builder.consumed)
            StateErrors.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        ((VectorGroupData)Utils.getReversed(1, builder.groupStack)).children.add(new VectorPathNode("", list, 0, fill, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F, 0.0F, 1.0F, 0.0F));
    }
}
