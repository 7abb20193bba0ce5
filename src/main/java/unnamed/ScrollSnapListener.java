/*
 * Snaps a drag list to fixed item positions, based on its last completely visible item. During a
 * scroll, onScrolled records each distinct position it sees in movingRecord. It then uses the sign
 * of dx to either jump one step (right: 3 to 7, 7 to 11, 11 to 15; left: 5 to 1, 9 to 5, 13 to 9)
 * or stop the scroll. When scrolling goes idle, onScrollStateChanged clears the record and moves a
 * few resting positions to a set neighbour.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public final class ScrollSnapListener extends ScrollListenerBase {

    public final DragListView dragListView;
    /**
     * The distinct last-visible positions seen since the list last went idle, in the order first
     * seen.
     */
    public final ArrayList movingRecord;
    public int lastVisibleItem;

    public ScrollSnapListener(DragListView dragListView) {
        this.dragListView = dragListView;
        movingRecord = new ArrayList<>();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // LinearLayoutManager returns -1 when no item is completely visible. That value matches no
        // rule below.
        lastVisibleItem = llm.findLastCompletelyVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.d("TestScroll", "stop moving，lastVisibleItem： " + lastVisibleItem);
            movingRecord.clear();
            llm.getItemCount();
            // Resting positions are redirected: 3 to 1, 13 to 15, 5 to 7, 9 to 11, 7 to 5 and 11
            // to 9. Every other position is only logged.
            if (lastVisibleItem == 3 ) {
                Log.d("TestScroll", "stop at 3");
                dragListView.a.smoothScrollToPosition(1);

            } else if (lastVisibleItem == 13) {
                Log.d("TestScroll", "stop at 13");
                dragListView.a.smoothScrollToPosition(15);

            }  else if (lastVisibleItem == 5) {
                Log.d("TestScroll", "stop at 5");
                dragListView.a.smoothScrollToPosition(7);

            } else if (lastVisibleItem == 9) {
                Log.d("TestScroll", "stop at 9");
                dragListView.a.smoothScrollToPosition(11);

            } else if (lastVisibleItem == 7) {
                Log.d("TestScroll", "stop at 7");
                dragListView.a.smoothScrollToPosition(5);

            } else if (lastVisibleItem == 11) {
                Log.d("TestScroll", "stop at 11");
                dragListView.a.smoothScrollToPosition(9);

            } else {
                Log.d("TestScroll", "stop at others " + lastVisibleItem);
            }

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            Log.d("TestScroll", "drag moving");

        } else {
            // Any state other than idle or dragging, such as settling, is only logged.
            Log.d("TestScroll","" + " set moving, lastVisibleItem: " + lastVisibleItem + ", record: " + movingRecord);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        lastVisibleItem = llm.findLastCompletelyVisibleItemPosition();
        if (!movingRecord.contains(lastVisibleItem)) {
            movingRecord.add(lastVisibleItem);
        }

        // A dx of 0 takes the left-moving branch.
        if (dx > 0) {

            Log.d("TestScroll", "moved right. movingRecord: " + movingRecord);
            if (lastVisibleItem == 3) {
                Log.d("TestScroll", "moved 3 to 7");
                dragListView.a.smoothScrollToPosition(7);
            } else if (lastVisibleItem == 7) {
                // The jump happens only if 7 is the only position recorded. For example, a scroll
                // from 7 records [7] and heads to 11. The items passed on the way grow the record,
                // so reaching 11 then stops the scroll, and each gesture advances one step.
                if (movingRecord.size() == 1 && (int) movingRecord.get(0) == 7) {
                    Log.d("TestScroll", "moved 7 to 11");
                    dragListView.a.smoothScrollToPosition(11);
                } else {
                    Log.d("TestScroll", "stopped 7 to 11");
                    dragListView.a.stopScroll();
                }
            } else if (lastVisibleItem == 11) {
                if (movingRecord.size() == 1 && (int) movingRecord.get(0) == 11) {
                    Log.d("TestScroll", "moved 11 to 15");
                    dragListView.a.smoothScrollToPosition(15);
                } else {
                    Log.d("TestScroll", "stopped 11 to 15");
                    dragListView.a.stopScroll();
                }
            }

        } else {

            Log.d("TestScroll", "moved left. movingRecord: " + movingRecord);
            if (lastVisibleItem == 5) {
                Log.d("TestScroll", "moved 5 to 1");
                dragListView.a.smoothScrollToPosition(1);
            } else if (lastVisibleItem == 9) {
                // This mirrors the rightward rule: 9 moves on only when it is the sole recorded
                // position, and otherwise the scroll stops.
                if (movingRecord.size() == 1 && (int) movingRecord.get(0) == 9) {
                    Log.d("TestScroll", "moved 9 to 5");
                    dragListView.a.smoothScrollToPosition(5);
                } else {
                    Log.d("TestScroll", "stopped 9 to 5");
                    dragListView.a.stopScroll();
                }
            } else if (lastVisibleItem == 13) {
                if (movingRecord.size() == 1 && (int) movingRecord.get(0) == 13) {
                    Log.d("TestScroll", "moved 13 to 9");
                    dragListView.a.smoothScrollToPosition(9);
                } else {
                    Log.d("TestScroll", "stopped 13 to 9");
                    dragListView.a.stopScroll();
                }
            }
        }
    }
}
