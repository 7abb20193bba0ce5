/*
 * Runnable for a DragItemRecyclerView whose kind picks the action. Kind 0 finishes a drag by
 * passing the dragged row's view holder to endDrag on the view's f, with a DragEndCallback. Any
 * other kind clears the view's i flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragItemRecyclerView;

public final class DragEndRunnable implements Runnable{
    public final DragItemRecyclerView view;
    public final int kind;

    public DragEndRunnable(DragItemRecyclerView view, int kind) {
        this.kind=kind;
        this.view=view;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                DragItemRecyclerView recyclerView = view;
                // The holder is looked up at the adapter position stored in j. If no holder is
                // found there, w() is called on the view instead of endDrag.
                RecyclerView.ViewHolder dragItemViewHolder = recyclerView.findViewHolderForAdapterPosition(recyclerView.j);
                if (dragItemViewHolder != null) {
                    if (recyclerView.getItemAnimator() != null) {
                        // The item animator's d is called on the holder before endDrag starts, and
                        // only when an animator is set.
                        recyclerView.getItemAnimator().d(dragItemViewHolder);
                    }
                    recyclerView.f.endDrag(dragItemViewHolder.itemView, new DragEndCallback(1, this, dragItemViewHolder));
                    return;
                }
                recyclerView.w();
                return;
            default:
                this.view.i = false;
        }

    }
}
