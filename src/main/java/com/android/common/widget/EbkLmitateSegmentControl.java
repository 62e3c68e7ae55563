/*
 * Draws a horizontal row of clickable text segments in which one segment at a time is marked
 * selected. Texts come from the XML texts attribute split on "|", or from setText and setTextList.
 * Each change runs rebuildItems, which drops all children, inflates one item per text with a left,
 * centre or right background, and then calls setSelectedIndex. setSelectedIndex updates every
 * child's selected state and notifies the listener, so once a listener is set it fires on clicks,
 * on direct calls and on every rebuild that has texts.
 */
package com.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.android.common.R;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.UnitConverterUtils;
import com.android.common.utils.view.ViewUtils;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

/**
 * 模仿苹果的SegmentControl
 */
public class EbkLmitateSegmentControl extends LinearLayoutCompat {
    /**
     * Alias for this; children are added and removed through it.
     */
    public final LinearLayoutCompat ebkSegmentControlLayout = this;
    /**
     * Starts at 0; set to -1 when a rebuild finds no texts.
     */
    private int selectedIndex;
    /**
     * Text size in pixels from android:textSize; 0 keeps the size given by the item layout.
     */
    private int textSize;
    private String[] texts;
    private OnSegmentControlClickListener listener;

    public EbkLmitateSegmentControl(Context context) {
        this(context, null);
    }

    public EbkLmitateSegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbkLmitateSegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化
        setBackgroundResource(R.drawable.ebk_lmitate_segmentcontrol_bg);
        // A minimum height of 28dp, converted to pixels.
        setMinimumHeight(UnitConverterUtils.dip2px(getContext(), 28));
        //添加分割线
        setDividerDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.divider_line));
        //清空panel
        ViewUtils.removeAllViews(ebkSegmentControlLayout);

        boolean showSeparator = false;
        // Padding used when no attributes are given. The default passed to getDimensionPixelSize
        // is in pixels, so this is 4 px, not 4dp.
        int boundWidth = 4;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EbkLmitateSegmentControl);
        if (ta != null) {
            textSize = ta.getDimensionPixelSize(R.styleable.EbkLmitateSegmentControl_android_textSize, 0);
            showSeparator = ta.getBoolean(R.styleable.EbkLmitateSegmentControl_showSeparator, false);
            boundWidth = ta.getDimensionPixelSize(R.styleable.EbkLmitateSegmentControl_boundWidth, 4);
            String textsFromXML = ta.getString(R.styleable.EbkLmitateSegmentControl_texts);
            if (textsFromXML != null) {
                // split takes a regular expression, so the bar is escaped; "Day|Week|Month" gives
                // three segments.
                texts = textsFromXML.split("\\|");
            }
            ta.recycle();
        }
        // The same padding on all four sides keeps the segments inside the control's background.
        ebkSegmentControlLayout.setPadding(boundWidth, boundWidth, boundWidth, boundWidth);
        if (showSeparator) {
            // The divider drawable set above shows between segments only when showSeparator is
            // true.
            ebkSegmentControlLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
        rebuildItems();
    }

    /**
     * 设置列表文本
     *
     * @param texts 文本
     */
    public void setText(String... texts) {
        // The array is stored without a copy, so setItemText later writes into the caller's array.
        this.texts = texts;
        rebuildItems();
    }

    /**
     * 设置列表文本
     *
     * @param texts 文本
     */
    public void setTextList(List<String> texts) {
        if (texts == null || texts.isEmpty()) {
            this.texts = null;
        } else {
            // A null or empty list clears the texts, which leaves no segments.
            this.texts = texts.toArray(new String[texts.size()]);
        }
        rebuildItems();
    }

    /**
     * 设置被选中的位置
     *
     * @param selectedIndex 被选中的位置
     */
    public final void setSelectedIndex(int selectedIndex) {
        // There is no range check: an index with no matching child leaves every segment
        // unselected, and the listener still receives that index.
        this.selectedIndex = selectedIndex;
        Stream.range(0, getChildCount()).forEach(this::updateItemSelection);
        if (listener != null) {
            listener.onSegmentControlClick(selectedIndex);
        }
    }

    private void updateItemSelection(Integer index) {
        View view = getChildAt(index);
        ViewUtils.setSelected(view, index == selectedIndex);
    }

    private boolean isSelectedIndex(Integer index) {
        return index == selectedIndex;
    }

    /**
     * 返回被选中项的文本显示控件
     *
     * @return 返回被选中项的文本显示控件
     */
    public final TextView getSelectedTextView() {
        // Finds the child at selectedIndex by scanning the child range; returns null when no child
        // matches.
        Optional<Integer> optional = Stream.range(0, getChildCount())
                .filter(this::isSelectedIndex)
                .findFirst();
        View view = optional.isPresent() ? getChildAt(optional.get()) : null;
        return view != null ? (TextView) view.findViewById(R.id.ebkSegmentControlItem_tv) : null;
    }

    /**
     * 设置项文本
     *
     * @param index index
     * @param text text
     */
    public final void setItemText(int index, String text) {
        // Indexes with no child are ignored. Otherwise both the stored text and the shown text are
        // updated.
        View view = getChildAt(index);
        if (view == null) {
            return;
        }
        texts[index] = text;
        TextView tv = view.findViewById(R.id.ebkSegmentControlItem_tv);
        ViewUtils.setText(tv, text);
    }

    private void rebuildItems() {
        ViewUtils.removeAllViews(ebkSegmentControlLayout);
        // With no texts there are no children, the selection becomes -1 and the listener is not
        // called.
        if (texts == null || texts.length <= 0) {
            selectedIndex = -1;
            return;
        }
        int size = texts.length;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A single segment uses the centre background, and clicking it always selects index 0.
        if (size == 1) {
            View v = ViewUtils.inflate(inflater,
                    R.layout.ebk_lmitate_segment_control_fill_view_item,
                    ebkSegmentControlLayout, false);
            if (v != null) {
                TextView tv = (TextView) v.findViewById(R.id.ebkSegmentControlItem_tv);
                v.setBackgroundResource(R.drawable.ebk_lmitate_segmentcontrol_item_center_bg);
                ViewUtils.setText(tv, texts[0]);
                if (textSize > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                ViewUtils.addView(ebkSegmentControlLayout, v);
                ViewUtils.setOnClickListener(tv, this::onSingleItemClick);
            }
            setSelectedIndex(0);
        } else {
            for (int i = 0; i < size; i++) {
                View v = ViewUtils.inflate(inflater,
                        R.layout.ebk_lmitate_segment_control_fill_view_item,
                        ebkSegmentControlLayout, false);
                if (v != null) {
                    // The first item gets the left background, the last the right and all others
                    // the centre one; three texts give left, centre, right.
                    if (i == 0) {
                        v.setBackgroundResource(R.drawable.ebk_lmitate_segmentcontrol_item_left_bg);
                    } else if (i == size - 1) {
                        v.setBackgroundResource(R.drawable.ebk_lmitate_segmentcontrol_item_right_bg);
                    } else {
                        v.setBackgroundResource(R.drawable.ebk_lmitate_segmentcontrol_item_center_bg);
                    }

                    TextView tv = v.findViewById(R.id.ebkSegmentControlItem_tv);
                    ViewUtils.setText(tv, texts[i]);
                    if (textSize > 0) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                    ViewUtils.addView(ebkSegmentControlLayout, v);
                    // A copy of the loop index, because the lambda needs an effectively final
                    // value.
                    final int index = i;
                    // The click listener goes on the TextView, not on the item root.
                    ViewUtils.setOnClickListener(tv, v1 -> onItemClick(index, v1));
                }
            }
            // Keeps the old selection while it is below the new count, otherwise falls back to 0.
            // Example: index 2 selected among 3 items, then setText with 2 texts selects 0.
            setSelectedIndex(selectedIndex < size ? selectedIndex : 0);
        }
    }

    private void onSingleItemClick(View view) {
        setSelectedIndex(0);
    }

    private void onItemClick(int index, View view) {
        setSelectedIndex(index);
    }

    /**
     * 设置按钮点击的监听器
     *
     * @param listener 按钮点击监听
     */
    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int selectedIndex);
    }

}
