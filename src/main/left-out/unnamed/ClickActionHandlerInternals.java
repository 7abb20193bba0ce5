// Kind 5 of ClickActionHandler, moved unchanged: the pasted appcompat toolbar wrapper's navigation
// item click (ToolbarWrapper, SimpleMenuItem). Nothing in the app creates it; this file stays out of
// the build.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ClickActionHandlerInternals implements View.OnClickListener {
    public final Object targetRef;
    public final int actionId;
    public final Object dataRef;

    /**
     * Kind 5: builds a menu item carrying the home id and the toolbar title, which is sent to the
     * window callback on click.
     */
    public ClickActionHandlerInternals( ToolbarWrapper wrapper ) {
        this.actionId = 5;
        this.targetRef = wrapper;
        
        Context ctx = wrapper.toolbarView.getContext();
        CharSequence t = wrapper.title;
        
        SimpleMenuItem smi = new SimpleMenuItem();
        smi.numericModifiers = 4096;
        smi.alphabeticModifiers = 4096;
        smi.iconTintList = null;
        smi.iconTintMode = null;
        smi.hasIconTint = false;
        smi.hasIconTintMode = false;
        smi.flags = 16;
        smi.context = ctx;
        smi.itemId = android.R.id.home;
        smi.title = t;
        
        this.dataRef = smi;
    }
    
    @Override
    public final void onClick(final View v) {
        switch (actionId) {
            default:
            {
                // Kind 5 and any unknown id land here. The item is sent only when a window
                // callback exists and the menu is prepared, with 0 as the feature id.
                ToolbarWrapper wrapper = (ToolbarWrapper) targetRef;
                Window.Callback callback = wrapper.windowCallback;
                if (callback != null && wrapper.menuPrepared)
                    callback.onMenuItemSelected(0x00, (SimpleMenuItem) dataRef);
                
                break;
            }
        }
    }
}
