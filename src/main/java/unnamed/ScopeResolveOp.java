/*
 * Operation that looks up its object argument in the session's lookup table. If a scope is found,
 * the session switches to that scope's pending value and the previous current value is pushed onto
 * a saved list.
 */
package unnamed;

import java.util.ArrayList;

public final class ScopeResolveOp extends BaseNodeDrawer {
    public static final ScopeResolveOp INSTANCE = new ScopeResolveOp(0, 1, 1);

    public ScopeResolveOp(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }

    @Override
    public final void apply(OperationArgs subProgram, BlurShader2 vm, AccessScope m, SessionHandler sessionHandler, RenderScope2 currentNdc) {
        ScopeKey compositionContext = (ScopeKey) subProgram.getObject(0);
        LookupTable compositionImpl = sessionHandler.lookup;
        // With no lookup table, or no entry for the key, nothing changes and nothing is pushed.
        DisposableSet scopeMap = compositionImpl != null ? (DisposableSet) compositionImpl.get(compositionContext) : null;

        if (scopeMap != null) {
            ArrayList savedLocations = sessionHandler.savedLocations;
            // The saved list is created on the first push. Each push comes before current is
            // replaced, so the list ends with the value that was current before this switch.
            if (savedLocations == null) {
                savedLocations = new ArrayList();
                sessionHandler.savedLocations = savedLocations;
            }
            savedLocations.add(sessionHandler.current);
            sessionHandler.current = scopeMap.pending;
        }
    }
}
