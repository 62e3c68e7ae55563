package com.android.common.hui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按下时、不可用时自动降低透明度的 RelativeLayout（两种效果都可关闭）
 */
public class HUIAlphaRelativeLayout extends RelativeLayout {

    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;

    public HUIAlphaRelativeLayout(Context context) {
        super(context);
    }

    public HUIAlphaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HUIAlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
        updateAlpha();
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        updateAlpha();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    private void updateAlpha() {
        float alpha = 1f;
        if (changeAlphaWhenDisable && !isEnabled()) {
            alpha = DISABLED_ALPHA;
        } else if (changeAlphaWhenPress && isPressed()) {
            alpha = PRESSED_ALPHA;
        }
        setAlpha(alpha);
    }
}
