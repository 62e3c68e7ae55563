/*
 * Shows a clear icon at the right end only while the field is focused and holds text, and
 * re-checks this on each focus and text change. init picks the icon once and sizes it, then
 * updateClearIcon adds it to or removes it from the right compound slot. A touch released over
 * that icon's horizontal span empties the text instead of reaching the normal touch handling.
 */
package com.android.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有焦点且有内容时在右侧显示清除图标，点击清空内容。
 * 布局中设置了 drawableRight/drawableEnd 时用它作为清除图标，否则用系统的清除图标。
 */
public class ClearAppCompatEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearAppCompatEditText(Context context) {
        super(context);
        init();
    }

    public ClearAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 is the end slot of the relative drawables; the right slot of the absolute ones
        // is the fallback.
        clearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null && clearDrawable.getBounds().isEmpty()) {
            // setCompoundDrawables needs bounds, so an unbounded icon gets a square between the
            // text size and 1.5 times it: text size 40 with intrinsic height 96 gives 60, and with
            // 24 gives 40.
            int size = (int) Math.max(getTextSize(), clearDrawable.getIntrinsicHeight() > 0
                    ? Math.min(clearDrawable.getIntrinsicHeight(), getTextSize() * 1.5f) : getTextSize());
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are kept, so only the right drawable changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // clearDrawable is null until init runs after the super constructor, so callbacks during
        // construction are skipped.
        if (clearDrawable != null) updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clearDrawable != null) updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - getCompoundDrawables()[2].getBounds().width();
            // Only the x range is tested, from the icon's left edge to the right padding;
            // returning true consumes the release.
            if (event.getX() >= left && event.getX() <= right) {
                Editable text = getText();
                if (text != null) text.clear();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
