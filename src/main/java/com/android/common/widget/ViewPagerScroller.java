/*
 * A Scroller whose scroll duration comes from a field: both startScroll overloads pass
 * scrollDuration, 1000 ms by default, to the superclass. Any duration a caller passes is ignored.
 * setScrollDuration changes the value for scrolls started afterwards.
 */
package com.android.common.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager控件动画控制类，自定义的
 */
public class ViewPagerScroller extends Scroller {
	// 滑动时间，默认是1000
	private int scrollDuration = 1000;
	
	public ViewPagerScroller(Context context) {
		super(context);
	}
	
	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
	
	public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
		super(context, interpolator, flywheel);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.scrollDuration);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is replaced, so a caller's computed timing has no effect.
		super.startScroll(startX, startY, dx, dy, this.scrollDuration);
	}
	
	public int getScrollDuration() {
		return scrollDuration;
	}
	
	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}
}
