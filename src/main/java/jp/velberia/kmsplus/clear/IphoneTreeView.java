package jp.velberia.kmsplus.clear;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose group header stays pinned at the top while the group's children scroll
 * under it, and is pushed up by the next group's header. The adapter fills the pinned header
 * through {@link TreeHeaderAdapter}.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Lets the adapter show a group's title in the pinned header.
     */
    public interface TreeHeaderAdapter {
        void configureTreeHeader(View header, int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
    }

    /**
     * Shows the header for the group at the top of the list while that group is expanded, and
     * moves it up as the next group's row reaches it.
     */
    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (headerView == null || adapter == null || getChildCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || !isGroupExpanded(group)) {
            headerVisible = false;
            return;
        }
        ((TreeHeaderAdapter) adapter).configureTreeHeader(headerView, group);
        int top = 0;
        int nextGroupPosition = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View next = getChildAt(nextGroupPosition - getFirstVisiblePosition());
        if (group + 1 < adapter.getGroupCount() && next != null && next.getTop() < headerHeight) {
            top = next.getTop() - headerHeight;
        }
        headerView.layout(0, top, headerWidth, top + headerHeight);
        headerVisible = true;
        invalidate();
    }
}
