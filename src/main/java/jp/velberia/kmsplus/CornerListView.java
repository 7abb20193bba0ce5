package jp.velberia.kmsplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

/**
 * List of the settings and result screens, drawn as a rounded box. Several of them stand one
 * under the other in a ScrollView, so the list always measures to the full height of its rows
 * instead of scrolling by itself. After initCorners the pressed-row highlight follows the box's
 * corners: rounded on top for the first row, at the bottom for the last, on all four corners for a
 * single row, square in between.
 */
public class CornerListView extends ListView {
    public boolean cornersEnabled = false;

    public CornerListView(Context context) {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called once the adapter is set: draws the rounded box and turns on the corner highlight.
     */
    public void initCorners() {
        this.cornersEnabled = true;
        setBackgroundResource(R.drawable.corner_list_background);
    }

    public void onAdapterSet() {
        initCorners();
    }

    public void refreshView() {
        initCorners();
    }

    public void refreshLayout() {
        initCorners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.cornersEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            ListAdapter adapter = getAdapter();
            if (position != AdapterView.INVALID_POSITION && adapter != null) {
                int count = adapter.getCount();
                if (count == 1) {
                    setSelector(R.drawable.corner_list_selector_single);
                } else if (position == 0) {
                    setSelector(R.drawable.corner_list_selector_top);
                } else if (position == count - 1) {
                    setSelector(R.drawable.corner_list_selector_bottom);
                } else {
                    setSelector(R.drawable.corner_list_selector_middle);
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a spec can carry, so every row is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
