/*
 * A ScrollView whose height can be capped: a pixel cap, read from the hui_maxHeight XML attribute
 * or set at runtime, replaces the parent's height spec while measuring. A cap of zero or less
 * leaves normal measuring untouched.
 */
package com.android.common.hui.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.android.common.utils.R;

/**
 * 支持 maxHeight 属性的 ScrollView
 */
public class HUIMaxHeightScrollView extends ScrollView {
    /**
     * Height cap in pixels. It stays 0 (no cap) when the attribute is absent or the view is built
     * in code.
     */
    private int maxHeight;

    public HUIMaxHeightScrollView(Context context) {
        super(context);
    }

    public HUIMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are not read in the layout editor preview, so maxHeight stays 0 there.
        if (!isInEditMode()) {
            readStyledAttributes(context, attrs);
        }
    }

    public HUIMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            readStyledAttributes(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HUIMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            readStyledAttributes(context, attrs);
        }
    }

    /**
     * 从 xml 读取属性
     */
    private void readStyledAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HUIMaxHeightScrollView);
            if (typedArray != null) {
                maxHeight = typedArray.getDimensionPixelSize(R.styleable.HUIMaxHeightScrollView_hui_maxHeight, 0);
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive cap discards the parent's spec rather than merging with it: with maxHeight
        // 300 and a parent spec of EXACTLY 800, the view is measured AT_MOST 300.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    /**
     * 动态修改 maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes onMeasure run again with the new cap. A value of 0 or below removes
        // the cap.
        requestLayout();
        invalidate();
    }

    /**
     * 获取 maxHeight 信息
     */
    public int getMaxHeight() {
        return maxHeight;
    }
}
