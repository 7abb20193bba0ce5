/*
 * When the popup is dismissed, removes the popup's global layout listener from the anchor view's
 * tree observer, so the listener does not keep firing after the popup has closed.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    
    public final DropdownPopup host;

    public final PopupLayoutListener layoutListener;

    public DismissListener( DropdownPopup host, PopupLayoutListener layoutListener) {
        this.host = host;
        this.layoutListener = layoutListener;
    }
    
    @Override
    public final void onDismiss() {
        ViewTreeObserver vto = this.host.anchorView.getViewTreeObserver();
        if(vto != null ){
            vto.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }

}
