/*
 * Builds a horizontal bar of equal-weight tabs, inflated from a node layout and keyed by
 * caller-chosen ids in a SparseArray. addTab makes the first tab active and shows a separator
 * before each later one. Each tab's clickable area carries its id as a tag and dispatches clicks
 * through ClickDispatcher3. setSelect marks the tab with the given id active, marks all others
 * inactive and records that id.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import unnamed.ClickDispatcher3;
import unnamed.FeatureFlags;
import unnamed.TabEventListener;
import unnamed.TabNode;

public class TabBar extends LinearLayout {
	/**
	 * Replaced only by a non-null listener passed to setOnEventListener.
	 */
	public TabEventListener eventListener = null;

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabs = new SparseArray<TabNode>();	
	}

	/**
	 * Holds the id last passed to setSelect, not a position. It starts at 0 even if no tab has
	 * that id.
	 */
	public int selectedIndex = 0;  

	public final void addTab(int id, String text) {
		RelativeLayout rowLayout = (RelativeLayout) View.inflate(getContext(), R.layout.layout_tabbar_node, null);
        
		// Weight 1 with a wrap_content width shares the free space equally among the tabs.
		super.addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));  
			
		boolean firstTime = tabs.size() == 0;	
		TabNode tab = new TabNode();
		tab.context = getContext();
		tab.layout = rowLayout;
		rowLayout.setTag(id);
		
		View sep = rowLayout.findViewById(R.id.idTabBarSepartor);
		TextView tvText = (TextView) rowLayout.findViewById(R.id.idTabBarText);
		if (FeatureFlags.isEnabled(104)) {
			tvText.setTextColor(getContext().getColor(R.color.white));
		}

		if (FeatureFlags.isEnabled(104)) {
			tvText.setTextColor(getContext().getColor(R.color.white));
		}

		if (firstTime) {
			tab.setActive(true);
		} else {	
			sep.setVisibility(View.VISIBLE);
		}
		
		tvText.setText(text);
		
		// A repeated id replaces the earlier node in the map, while the earlier view stays in the
		// bar.
		tabs.put(id, tab);

		RelativeLayout clickableArea = (RelativeLayout) rowLayout.findViewById(R.id.idClickableArea);
		clickableArea.setTag(id);
		clickableArea.setOnClickListener(new ClickDispatcher3(this, 3));
	}
	
	public int getSelect() {  
        return selectedIndex;  
    }    
	
	public void setOnEventListener(TabEventListener listener) {
		if (null != listener) {
			eventListener = listener;
		}
	}
    
    public void setSelect(int id) {  
        int i;
		// An id that is not in the map leaves every tab inactive, yet it still becomes
		// selectedIndex.
		for (i = 0; i < tabs.size(); i++) {
            if (tabs.keyAt(i) == id) {            	
            	tabs.valueAt(i).setActive(true);
            } else {
            	tabs.valueAt(i).setActive(false);
            }
        }
        
        selectedIndex = id;  
    }

	public SparseArray<TabNode> tabs = null;
}
