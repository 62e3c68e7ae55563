package com.ctrip.minotro.aphone.ui.reviews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Height follows the width spec. For example, an exact width of 300px gives a 300×300 layout.
 */
class SquareRelativeLayout : RelativeLayout {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    // Measures with the width spec for both dimensions to keep the layout square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
