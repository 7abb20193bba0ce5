/*
 * Exposes a NodeCache to the Android accessibility framework as an AccessibilityNodeProvider. Node
 * creation and focus lookups are answered from the cache's NodeWrapper results by unwrapping their
 * info field. Actions are forwarded to the cache unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderAdapter
        extends AccessibilityNodeProvider {
    public final NodeCache cache;
    
    public NodeProviderAdapter(NodeCache cache) {
        this.cache = cache;
    }
    
    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int id) {
        NodeWrapper cached = this.cache.createNodeInfo(id);
        // A missing cache entry yields null, which the framework reads as no node for that id.
        if (cached == null) return null;
        
        return cached.info;
    }
    
    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Text search returns null for every query.
        return null;
    }
    
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return cache.performAction(virtualViewId, action, arguments);
    }
    
    @Override
    public final
    AccessibilityNodeInfo findFocus(int action) {
        NodeWrapper cached = this.cache.findFocus(action);
        if (cached == null) return null;
        
        return cached.info;
    }
}
