/*
 * Records where a list item's view sits inside its parent.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemPosition {
    public int top;
    public int left;

    /**
     * Left and top are read from the item view, so they are relative to the RecyclerView, not the
     * screen.
     */
    public final void setFrom(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
