/*
 * A ViewPager whose paging can be switched off with setScrollable. Any ACTION_UP seen while
 * intercepting turns paging back on and dismisses the emoji preview popup.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class EmotionViewPager extends ViewPager {

    private boolean scrollable = true;

    public EmotionViewPager(Context context) {
        super(context);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs before the scrollable check, so a lifted finger always restores paging and closes
        // the preview, even while scrolling is off.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            setScrollable(true);
            EmoPopupManager.instance().dismissPopWindow();
        }
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        // When paging is off, the pager never intercepts, so the child grid keeps receiving the
        // touch.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
