/*
 * A RelativeLayout that hands every rounding, shadow, border, divider and size-limit setting to
 * one HUILayoutHelper, created in each constructor, and calls that helper again from its measure
 * and draw passes. Setters change helper state and then request a redraw, or a new layout when the
 * setting is a size limit. onMeasure lets the helper rewrite the specs and then adjust them
 * against the measured size, and dispatchDraw lets it paint dividers and the border after the
 * children. The press and disable alpha changes from the parent class are switched off at
 * construction.
 */
package com.android.common.hui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.android.common.hui.widget.alpha.HUIAlphaRelativeLayout;

public class HUIRelativeLayout extends HUIAlphaRelativeLayout implements IHUILayout {
    /**
     * Set in every constructor before any other method can reach it. Outline, divider and limit
     * state is held by the helper, not by this view.
     */
    private HUILayoutHelper layoutHelper;

    public HUIRelativeLayout(Context context) {
        super(context);
        // Instances built in code pass null attributes and style 0 to the helper.
        initLayoutHelper(context, null, 0);
    }

    public HUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutHelper(context, attrs, 0);
    }

    public HUIRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutHelper(context, attrs, defStyle);
    }

    private void initLayoutHelper(Context context, AttributeSet attrs, int defStyle) {
        layoutHelper = new HUILayoutHelper(context, attrs, defStyle, this);
        // With both off, pressing or disabling this layout does not change its alpha through the
        // parent class.
        setChangeAlphaWhenDisable(false);
        setChangeAlphaWhenPress(false);
    }

    @Override
    public void updateTopDivider(int topInsetLeft, int topInsetRight, int topDividerHeight, int topDividerColor) {
        layoutHelper.updateTopDivider(topInsetLeft, topInsetRight, topDividerHeight, topDividerColor);
        // Dividers are painted in dispatchDraw, so invalidate is needed for the change to show. No
        // new layout is requested here.
        invalidate();
    }

    @Override
    public void updateBottomDivider(int bottomInsetLeft, int bottomInsetRight, int bottomDividerHeight, int bottomDividerColor) {
        layoutHelper.updateBottomDivider(bottomInsetLeft, bottomInsetRight, bottomDividerHeight, bottomDividerColor);
        invalidate();
    }

    @Override
    public void updateLeftDivider(int leftInsetTop, int leftInsetBottom, int leftDividerWidth, int leftDividerColor) {
        layoutHelper.updateLeftDivider(leftInsetTop, leftInsetBottom, leftDividerWidth, leftDividerColor);
        invalidate();
    }

    @Override
    public void updateRightDivider(int rightInsetTop, int rightInsetBottom, int rightDividerWidth, int rightDividerColor) {
        layoutHelper.updateRightDivider(rightInsetTop, rightInsetBottom, rightDividerWidth, rightDividerColor);
        invalidate();
    }

    @Override
    public void onlyShowTopDivider(int topInsetLeft, int topInsetRight, int topDividerHeight, int topDividerColor) {
        // Delegates to the helper like updateTopDivider; what happens to the other sides is
        // decided inside the helper.
        layoutHelper.onlyShowTopDivider(topInsetLeft, topInsetRight, topDividerHeight, topDividerColor);
        invalidate();
    }

    @Override
    public void onlyShowBottomDivider(int bottomInsetLeft, int bottomInsetRight, int bottomDividerHeight, int bottomDividerColor) {
        layoutHelper.onlyShowBottomDivider(bottomInsetLeft, bottomInsetRight, bottomDividerHeight, bottomDividerColor);
        invalidate();
    }

    @Override
    public void onlyShowLeftDivider(int leftInsetTop, int leftInsetBottom, int leftDividerWidth, int leftDividerColor) {
        layoutHelper.onlyShowLeftDivider(leftInsetTop, leftInsetBottom, leftDividerWidth, leftDividerColor);
        invalidate();
    }

    @Override
    public void onlyShowRightDivider(int rightInsetTop, int rightInsetBottom, int rightDividerWidth, int rightDividerColor) {
        layoutHelper.onlyShowRightDivider(rightInsetTop, rightInsetBottom, rightDividerWidth, rightDividerColor);
        invalidate();
    }

    /**
     * The alpha takes effect the next time the dividers are drawn, hence the invalidate.
     */
    @Override
    public void setTopDividerAlpha(int dividerAlpha) {
        layoutHelper.setTopDividerAlpha(dividerAlpha);
        invalidate();
    }

    @Override
    public void setBottomDividerAlpha(int dividerAlpha) {
        layoutHelper.setBottomDividerAlpha(dividerAlpha);
        invalidate();
    }

    @Override
    public void setLeftDividerAlpha(int dividerAlpha) {
        layoutHelper.setLeftDividerAlpha(dividerAlpha);
        invalidate();
    }

    @Override
    public void setRightDividerAlpha(int dividerAlpha) {
        layoutHelper.setRightDividerAlpha(dividerAlpha);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper rewrites both specs before the first measure. These rewritten specs, not the
        // parent's, are the ones compared against the minimum specs below.
        widthMeasureSpec = layoutHelper.getMeasuredWidthSpec(widthMeasureSpec);
        heightMeasureSpec = layoutHelper.getMeasuredHeightSpec(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the first pass the helper receives each measured size and returns a spec. A second
        // measure runs only if either spec differs, so a layout that needs no change is measured
        // once.
        int minWidthMeasureSpec = layoutHelper.handleMiniWidth(widthMeasureSpec, getMeasuredWidth());
        int minHeightMeasureSpec = layoutHelper.handleMiniHeight(heightMeasureSpec, getMeasuredHeight());
        if (widthMeasureSpec != minWidthMeasureSpec || heightMeasureSpec != minHeightMeasureSpec) {
            super.onMeasure(minWidthMeasureSpec, minHeightMeasureSpec);
        }
    }

    /**
     * Radius and shadow setters pass straight to the helper; this class adds no invalidate or
     * requestLayout for them.
     */
    @Override
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        layoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    @Override
    public void setRadiusAndShadow(int radius, int hideRadiusSide, int shadowElevation, float shadowAlpha) {
        layoutHelper.setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowAlpha);
    }

    @Override
    public void setRadius(int radius) {
        layoutHelper.setRadius(radius);
    }

    @Override
    public void setRadius(int radius, int hideRadiusSide) {
        layoutHelper.setRadius(radius, hideRadiusSide);
    }

    @Override
    public int getRadius() {
        return layoutHelper.getRadius();
    }

    @Override
    public void setOutlineInset(int left, int top, int right, int bottom) {
        layoutHelper.setOutlineInset(left, top, right, bottom);
    }

    @Override
    public void setHideRadiusSide(int hideRadiusSide) {
        layoutHelper.setHideRadiusSide(hideRadiusSide);
    }

    @Override
    public int getHideRadiusSide() {
        return layoutHelper.getHideRadiusSide();
    }

    @Override
    public void setBorderColor(@ColorInt int color) {
        layoutHelper.setBorderColor(color);
        invalidate();
    }

    @Override
    public void setBorderWidth(int width) {
        layoutHelper.setBorderWidth(width);
        invalidate();
    }

    @Override
    public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        layoutHelper.setShowBorderOnlyBeforeL(showBorderOnlyBeforeL);
        invalidate();
    }

    @Override
    public boolean setWidthLimit(int widthLimit) {
        // A new layout and redraw happen only when the helper reports a change. The method itself
        // returns true whatever the helper answered.
        if (layoutHelper.setWidthLimit(widthLimit)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    @Override
    public boolean setHeightLimit(int heightLimit) {
        if (layoutHelper.setHeightLimit(heightLimit)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    @Override
    public void setUseThemeGeneralShadowElevation() {
        layoutHelper.setUseThemeGeneralShadowElevation();
    }

    @Override
    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        layoutHelper.setOutlineExcludePadding(outlineExcludePadding);
    }

    @Override
    public void setShadowElevation(int shadowElevation) {
        layoutHelper.setShadowElevation(shadowElevation);
    }

    @Override
    public int getShadowElevation() {
        return layoutHelper.getShadowElevation();
    }

    @Override
    public void setShadowAlpha(float shadowAlpha) {
        layoutHelper.setShadowAlpha(shadowAlpha);
    }

    @Override
    public float getShadowAlpha() {
        return layoutHelper.getShadowAlpha();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then dividers, then the round border, so both sit on top of
        // child content. getWidth and getHeight give the divider bounds.
        super.dispatchDraw(canvas);
        layoutHelper.drawDividers(canvas, getWidth(), getHeight());
        layoutHelper.dispatchRoundBorderDraw(canvas);
    }
}
