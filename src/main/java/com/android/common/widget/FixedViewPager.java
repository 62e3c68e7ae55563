/*
 * ViewPager that catches exceptions thrown while dispatching touch events, logs them at debug
 * level and reports the event as not handled.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    //捕捉ViewPager的异常
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.d(e);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.d(e);
        } catch (Exception e) {
            Logger.d(e);
        }
        // Reached only after a caught exception; false tells the parent the event was not
        // consumed.
        return false;
    }
}
