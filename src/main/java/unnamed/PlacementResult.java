/*
 * A fixed layout result carrying width, height, alignment lines and a listener callback.
 * invalidate runs onPlaced with a placement scope. It uses the lookahead delegate's scope when the
 * layout scope is looking ahead and a delegate exists, and otherwise the outer node's regular
 * scope.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PlacementResult implements SizedSurface {

    public final LayoutScope scope;
    public final LayoutOwner owner;
    public final Map alignmentLines;
    public final int height;
    public final Function1 layoutCallback;
    public final Function1 onPlaced;
    public final int width;

    public PlacementResult(int i, int i2, Map map, Function1 function1, LayoutScope layoutScope, LayoutOwner layoutOwner, Function1 function12) {
        this.width = i;
        this.height = i2;
        this.alignmentLines = map;
        this.layoutCallback = function1;
        this.scope = layoutScope;
        this.owner = layoutOwner;
        this.onPlaced = function12;
    }

    @Override
    public final Map getProperties() {
        return this.alignmentLines;
    }

    @Override
    public final void invalidate() {
        NodeState nodeState = this.owner.node;
        boolean lookingAhead = this.scope.isLookingAhead();
        Function1 onPlaced = this.onPlaced;
        // During lookahead with no delegate, the code falls back to the regular scope instead of
        // skipping, so onPlaced runs once per call.
        if (lookingAhead) {
            LookaheadNode lookahead = nodeState.layoutData.outer.lookaheadDelegate;
            if (lookahead != null) {
                onPlaced.invoke(lookahead.placementScope);
                return;
            }
        }
        onPlaced.invoke(nodeState.layoutData.outer.placementScope);
    }

    @Override
    public final Function1 getListener() {
        return this.layoutCallback;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
