/*
 * Interface for a layout whose callers set side dividers and their alpha, a corner radius that can
 * leave one side square, a border, a shadow, an outline inset and upper limits on width and
 * height. Only the method contract is declared here; how each value is drawn is left to the
 * implementing layout. The int constants below are the values of every hideRadiusSide parameter.
 */
package com.android.common.hui.layout;

import androidx.annotation.ColorInt;

/**
 * 可设置分隔线、圆角、边框、阴影与宽高上限的布局
 */
public interface IHUILayout {

    /**
     * hideRadiusSide takes one of these five values, from NONE (0) to LEFT (4); getHideRadiusSide
     * returns the one in effect.
     */
    int HIDE_RADIUS_SIDE_NONE = 0;
    int HIDE_RADIUS_SIDE_TOP = 1;
    int HIDE_RADIUS_SIDE_RIGHT = 2;
    int HIDE_RADIUS_SIDE_BOTTOM = 3;
    int HIDE_RADIUS_SIDE_LEFT = 4;

    /**
     * Top and bottom dividers take left and right insets, then height and color; left and right
     * dividers take top and bottom insets, then width and color.
     */
    void updateTopDivider(int topInsetLeft, int topInsetRight, int topDividerHeight, int topDividerColor);

    void updateBottomDivider(int bottomInsetLeft, int bottomInsetRight, int bottomDividerHeight, int bottomDividerColor);

    void updateLeftDivider(int leftInsetTop, int leftInsetBottom, int leftDividerWidth, int leftDividerColor);

    void updateRightDivider(int rightInsetTop, int rightInsetBottom, int rightDividerWidth, int rightDividerColor);

    void onlyShowTopDivider(int topInsetLeft, int topInsetRight, int topDividerHeight, int topDividerColor);

    void onlyShowBottomDivider(int bottomInsetLeft, int bottomInsetRight, int bottomDividerHeight, int bottomDividerColor);

    void onlyShowLeftDivider(int leftInsetTop, int leftInsetBottom, int leftDividerWidth, int leftDividerColor);

    void onlyShowRightDivider(int rightInsetTop, int rightInsetBottom, int rightDividerWidth, int rightDividerColor);

    void setTopDividerAlpha(int dividerAlpha);

    void setBottomDividerAlpha(int dividerAlpha);

    void setLeftDividerAlpha(int dividerAlpha);

    void setRightDividerAlpha(int dividerAlpha);

    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha);

    /**
     * This overload adds hideRadiusSide, one of the constants above, between the radius and the
     * shadow values.
     */
    void setRadiusAndShadow(int radius, int hideRadiusSide, int shadowElevation, float shadowAlpha);

    void setRadius(int radius);

    void setRadius(int radius, int hideRadiusSide);

    int getRadius();

    void setOutlineInset(int left, int top, int right, int bottom);

    void setHideRadiusSide(int hideRadiusSide);

    int getHideRadiusSide();

    void setBorderColor(@ColorInt int color);

    void setBorderWidth(int width);

    void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL);

    /** @return 上限是否有变化 */
    boolean setWidthLimit(int widthLimit);

    /** @return 上限是否有变化 */
    boolean setHeightLimit(int heightLimit);

    void setUseThemeGeneralShadowElevation();

    void setOutlineExcludePadding(boolean outlineExcludePadding);

    void setShadowElevation(int shadowElevation);

    int getShadowElevation();

    /**
     * Shadow alpha is a float, unlike the int alpha passed to the divider setters.
     */
    void setShadowAlpha(float shadowAlpha);

    float getShadowAlpha();
}
