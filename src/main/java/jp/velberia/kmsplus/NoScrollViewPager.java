/*
 * ViewPager that can stop responding to swipes. When noScroll is set, it neither intercepts nor
 * handles touch events, so the events pass to its children. setCurrentItem still changes pages
 * from code.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager{
	public boolean noScroll = false;

	public NoScrollViewPager(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(event);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
