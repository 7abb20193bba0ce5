/*
 * Base for a list row view that holds its context, its layout and style ids, and the views that
 * subclasses bind. Subclasses must implement bindViews. onAttach and onDetach are empty hooks, and
 * onClick only calls onAttach, so a click repeats whatever attach work a subclass does.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemView {
    public final Context context;
    
    public final int layoutId;
    
    public final int styleId;
    
    public View root;
    
    public ImageView iconView;
    
    public TextView titleView;
    
    public TextView subtitleView;
    
    public void onAttach() {
    }
    
    public abstract void bindViews();
    
    public void onDetach() {
    }

    /**
     * A tap on the row (ItemClickHandler kind 2) runs the row's action, which subclasses put in
     * onAttach.
     */
    public void onClick() {
        onAttach();
    }
    
    public ItemView(final Context context, final int layoutId, final int styleId) {
        super();
        this.context = context;
        this.layoutId = layoutId;
        this.styleId = styleId;
        
    }
}
