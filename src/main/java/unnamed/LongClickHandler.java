/*
 * Serves two long-click cases chosen by kind. Kind 0 starts a column drag on a BoardView. It
 * stores getScrollX and the long-pressed list on the board, then passes the child view found
 * through the list's index, with the board's stored coordinates, to startDrag. It adds the
 * resulting drag item view, hides that child with zero alpha and, when a listener is set, calls
 * onColumnDragStarted. Any other kind defers to the view holder's drag callback.
 */
package unnamed;

import android.view.View;

import com.woxthebox.draglistview.BoardView;
import com.woxthebox.draglistview.DragItemRecyclerView;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object payload;
    public final View view;

    public LongClickHandler(int i, View view, Object obj) {
        this.kind = i;
        this.payload = obj;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean handled;
        switch (this.kind) {
            case 0:
                DragItemRecyclerView dragView = (DragItemRecyclerView) this.view;
                BoardView boardView = (BoardView) this.payload;
                float startX = boardView.B;
                float startY = boardView.C;
                boardView.E = boardView.getScrollX();
                boardView.i = dragView;
                int columnIndex = boardView.d(dragView);
                View columnView = boardView.e.getChildAt(columnIndex);
                boardView.m.startDrag(columnView, startX, startY);
                boardView.d.addView(boardView.m.getDragItemView());
                columnView.setAlpha(0.0f);
                BoardEventListener listener = boardView.o;
                if (listener != null) {
                    listener.onColumnDragStarted(boardView.d(boardView.i));
                }
                return true;
            default:
                DragViewHolder dragViewHolder = (DragViewHolder) this.payload;
                if (DragViewHolder.callbackOf(dragViewHolder) != null) {
                    // A true result from handleLongPress consumes the press. Otherwise the press
                    // falls through to onItemLongClicked only when this handler's view is the grab
                    // view. Without a callback, false is returned.
                    boolean started = DragViewHolder.callbackOf(dragViewHolder).handleLongPress(this.view, dragViewHolder.mItemId);
                    if (started) {
                        return true;
                    }
                    if (this.view == dragViewHolder.mGrabView) {
                        handled = dragViewHolder.onItemLongClicked(view);
                        return handled;
                    }
                }
                handled = false;
                return handled;
        }
    }
}
