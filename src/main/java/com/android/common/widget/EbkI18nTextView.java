/*
 * Subclass of I18nTextView whose only change is the value returned by defaultSharkApplicationId;
 * all three constructors pass straight to the parent.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ctrip.ibu.localization.shark.widget.I18nTextView;

public class EbkI18nTextView extends I18nTextView {

    public EbkI18nTextView(Context context) {
        super(context);
    }

    public EbkI18nTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EbkI18nTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the same fixed string for every instance.
     */
    @Override
    public String defaultSharkApplicationId() {
        return "YOUR_SHARK_APPLICATION_ID";
    }
}
