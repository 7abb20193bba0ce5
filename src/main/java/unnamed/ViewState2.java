/*
 * Plain mutable holder with no behaviour of its own. It groups a start and end position, a start
 * and end view, collaborators, saved state, menu references and boolean flags. Whoever writes the
 * fields must keep them consistent with one another.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState2 {
    
    public int startX;
    
    public int startY;
    
    public int endX;
    
    public int endY;
    
    public ViewStateController controller;
    
    public ViewStateListener listener;
    
    public Bundle savedState;
    
    public MenuBuilder menu;
    
    public MenuBuilderHolder menuHolder;
    
    public View startView;
    
    public View endView;
    
    public boolean isEnabled;
    
    public boolean isExpanded;
    
    public boolean isFocused;
    
    public boolean isPinned;
    
    public boolean isSelected;
    
}
