// Stand-in for React Native's measure helper (com.facebook.react.views.view.MeasureUtil): Yoga mode to Android measure spec.
package com.facebook.react.views.view;

import android.view.View;

import com.facebook.yoga.YogaMeasureMode;

public class MeasureUtil {
    public static int getMeasureSpec(float size, YogaMeasureMode mode) {
        if (mode == YogaMeasureMode.EXACTLY) return View.MeasureSpec.makeMeasureSpec((int) size, View.MeasureSpec.EXACTLY);
        if (mode == YogaMeasureMode.AT_MOST) return View.MeasureSpec.makeMeasureSpec((int) size, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
