/*
 * ListView that measures to the full height of all its rows and never scrolls itself. It replaces
 * the height spec with a very large AT_MOST limit, which suits a list nested inside a scrolling
 * parent.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 listview
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the low 30;
        // shifting MAX_VALUE right by 2 keeps it in range.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, //设置一个足够大的数
                MeasureSpec.AT_MOST); //AT_MOST表示最大不超过我们设置的值
        super.onMeasure(widthMeasureSpec, heightSpec);// 使用修改后的spec
    }
}
