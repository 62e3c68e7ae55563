/*
 * Base calendar theme: fixed text colors for normal, disabled and chosen days and for normal and
 * highlighted top and bottom tips, each parsed from a hex string when an instance is created.
 * Subclasses supply the primary color and the top-tip highlight color through the two abstract
 * getters. The class is package-private, so only classes in this package, such as
 * CtripCalendarPriceTheme, can extend it.
 */
package ctrip.android.ui.calendar;

import android.graphics.Color;

import java.io.Serializable;

abstract class CtripCalendarTheme implements Serializable {
    private final int mDayNormalColor = Color.parseColor("#111111");
    private final int mDisableTextColor = Color.parseColor("#CCCCCC");
    private final int mChooseTextColor = Color.parseColor("#FFFFFF");
    private final int mTopTopNormalColor = Color.parseColor("#333333");
    private final int mBottomTipNormalColor = Color.parseColor("#999999");
    private final int mBottomTipHightLightColor = Color.parseColor("#FF3513");

    /**
     * Stored as an int with the value 1; getDayTextSize widens it to float.
     */
    private int mDayTextSize = 1;


    protected float getDayTextSize() {
        return mDayTextSize;
    }

    protected int getDayNormalColor() {
        return mDayNormalColor;
    }

    protected int getDisableTextColor() {
        return mDisableTextColor;
    }

    protected int getTopTipNormalColor() {
        return mTopTopNormalColor;
    }

    protected int getChooseTextColor() {
        return mChooseTextColor;
    }

    protected int getBottomTipNormalColor() {
        return mBottomTipNormalColor;
    }

    protected int getBottomTipHightLightColor() {
        return mBottomTipHightLightColor;
    }

    protected abstract int getPrimaryColor();

    protected abstract int getTopTipHighLightColor();
}
