/*
 * Concrete calendar theme that answers both abstract color getters with one parsed color, the same
 * value as the base bottom-tip highlight.
 */
package ctrip.android.ui.calendar;

import android.graphics.Color;

public class CtripCalendarPriceTheme extends CtripCalendarTheme {

    private final int mPrimaryColor = Color.parseColor("#FF3513");

    @Override protected int getPrimaryColor() {
        return mPrimaryColor;
    }

    @Override protected int getTopTipHighLightColor() {
        return mPrimaryColor;
    }
}
