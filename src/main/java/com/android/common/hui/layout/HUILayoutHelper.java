/*
 * Holds the decoration state for a host view and applies it. Divider and border settings are
 * stored in fields and drawn when the host calls drawDividers and dispatchRoundBorderDraw. Each
 * radius, shadow or inset setter calls applyOutline, which installs a ViewOutlineProvider and
 * clipping on the owner at once. The measure helpers rewrite the host's MeasureSpecs to enforce
 * the width and height limits and the view's minimum size. Outline, elevation and invalidation all
 * act on owner, so it must be the decorated view.
 */
package com.android.common.hui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * IHUILayout 的实现：四边分隔线、圆角（可隐藏某一边的圆角）、边框、阴影（elevation + outline）、宽高上限。
 * 圆角和阴影用 ViewOutlineProvider 实现，边框与分隔线在 dispatchDraw 之后画。
 */
public class HUILayoutHelper {

    private final View owner;
    /**
     * Screen density, used to turn the general shadow height from dp into pixels.
     */
    private final float density;
    private final Paint dividerPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();

    /**
     * Each divider array holds the two insets along its edge, the thickness and the ARGB color, in
     * that order; a thickness of 0 or less means the divider is not drawn.
     */
    private final int[] topDivider = new int[4];
    private final int[] bottomDivider = new int[4];
    private final int[] leftDivider = new int[4];
    private final int[] rightDivider = new int[4];
    /**
     * Extra alpha from 0 to 255, applied over the divider color's own alpha.
     */
    private int topDividerAlpha = 255;
    private int bottomDividerAlpha = 255;
    private int leftDividerAlpha = 255;
    private int rightDividerAlpha = 255;

    private int radius;
    private int hideRadiusSide = IHUILayout.HIDE_RADIUS_SIDE_NONE;
    private int shadowElevation;
    private float shadowAlpha = 1f;
    private int borderColor;
    private int borderWidth = 1;
    /**
     * Defaults to true, so the border is drawn only below Lollipop unless this is turned off.
     */
    private boolean showBorderOnlyBeforeL = true;
    private boolean outlineExcludePadding;
    private int outlineInsetLeft, outlineInsetTop, outlineInsetRight, outlineInsetBottom;
    /**
     * Zero or below means no limit.
     */
    private int widthLimit;
    private int heightLimit;

    public HUILayoutHelper(Context context, AttributeSet attrs, int defStyle, View owner) {
        this.owner = owner;
        this.density = context.getResources().getDisplayMetrics().density;
        dividerPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Top and bottom dividers take left and right insets; left and right dividers take top and
     * bottom insets.
     */
    private static void set(int[] divider, int insetA, int insetB, int size, int color) {
        divider[0] = insetA;
        divider[1] = insetB;
        divider[2] = size;
        divider[3] = color;
    }

    public void updateTopDivider(int insetLeft, int insetRight, int height, int color) {
        set(topDivider, insetLeft, insetRight, height, color);
    }

    public void updateBottomDivider(int insetLeft, int insetRight, int height, int color) {
        set(bottomDivider, insetLeft, insetRight, height, color);
    }

    public void updateLeftDivider(int insetTop, int insetBottom, int width, int color) {
        set(leftDivider, insetTop, insetBottom, width, color);
    }

    public void updateRightDivider(int insetTop, int insetBottom, int width, int color) {
        set(rightDivider, insetTop, insetBottom, width, color);
    }

    private void clearDividers() {
        // Only the thickness is zeroed, so drawDivider skips those edges while their insets and
        // colors remain.
        topDivider[2] = bottomDivider[2] = leftDivider[2] = rightDivider[2] = 0;
    }

    public void onlyShowTopDivider(int insetLeft, int insetRight, int height, int color) {
        clearDividers();
        updateTopDivider(insetLeft, insetRight, height, color);
    }

    public void onlyShowBottomDivider(int insetLeft, int insetRight, int height, int color) {
        clearDividers();
        updateBottomDivider(insetLeft, insetRight, height, color);
    }

    public void onlyShowLeftDivider(int insetTop, int insetBottom, int width, int color) {
        clearDividers();
        updateLeftDivider(insetTop, insetBottom, width, color);
    }

    public void onlyShowRightDivider(int insetTop, int insetBottom, int width, int color) {
        clearDividers();
        updateRightDivider(insetTop, insetBottom, width, color);
    }

    public void setTopDividerAlpha(int alpha) {
        topDividerAlpha = alpha;
    }

    public void setBottomDividerAlpha(int alpha) {
        bottomDividerAlpha = alpha;
    }

    public void setLeftDividerAlpha(int alpha) {
        leftDividerAlpha = alpha;
    }

    public void setRightDividerAlpha(int alpha) {
        rightDividerAlpha = alpha;
    }

    public void drawDividers(Canvas canvas, int w, int h) {
        // Example: width 360 with top insets 16 and 0 and height 2 draws the rectangle from (16,
        // 0) to (360, 2); bottom and right dividers are measured back from h and w.
        drawDivider(canvas, topDivider, topDividerAlpha, topDivider[0], 0, w - topDivider[1], topDivider[2]);
        drawDivider(canvas, bottomDivider, bottomDividerAlpha, bottomDivider[0], h - bottomDivider[2], w - bottomDivider[1], h);
        drawDivider(canvas, leftDivider, leftDividerAlpha, 0, leftDivider[0], leftDivider[2], h - leftDivider[1]);
        drawDivider(canvas, rightDivider, rightDividerAlpha, w - rightDivider[2], rightDivider[0], w, h - rightDivider[1]);
    }

    private void drawDivider(Canvas canvas, int[] divider, int alpha, float l, float t, float r, float b) {
        if (divider[2] <= 0) return;
        dividerPaint.setColor(divider[3]);
        // setColor also set the color's own alpha, which is overwritten here by a product: alpha
        // clamped to 0..255, times the color's alpha, divided by 255. Alpha 128 with color alpha
        // 255 gives 128.
        dividerPaint.setAlpha(Math.max(0, Math.min(255, alpha)) * (divider[3] >>> 24) / 255);
        canvas.drawRect(l, t, r, b, dividerPaint);
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowAlpha);
    }

    /**
     * Stores all four values and then rebuilds the outline once.
     */
    public void setRadiusAndShadow(int radius, int hideRadiusSide, int shadowElevation, float shadowAlpha) {
        this.radius = radius;
        this.hideRadiusSide = hideRadiusSide;
        this.shadowElevation = shadowElevation;
        this.shadowAlpha = shadowAlpha;
        applyOutline();
    }

    public void setRadius(int radius) {
        setRadius(radius, hideRadiusSide);
    }

    public void setRadius(int radius, int hideRadiusSide) {
        this.radius = radius;
        this.hideRadiusSide = hideRadiusSide;
        applyOutline();
    }

    public int getRadius() {
        return radius;
    }

    public void setOutlineInset(int left, int top, int right, int bottom) {
        outlineInsetLeft = left;
        outlineInsetTop = top;
        outlineInsetRight = right;
        outlineInsetBottom = bottom;
        applyOutline();
    }

    public void setHideRadiusSide(int hideRadiusSide) {
        this.hideRadiusSide = hideRadiusSide;
        applyOutline();
    }

    public int getHideRadiusSide() {
        return hideRadiusSide;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    /** true 时边框只在 Android 5.0 以下画（5.0 起由阴影表现轮廓） */
    public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        this.showBorderOnlyBeforeL = showBorderOnlyBeforeL;
    }

    /**
     * Returns whether the value changed, so the caller can tell if a new measure is needed.
     */
    public boolean setWidthLimit(int widthLimit) {
        if (this.widthLimit == widthLimit) return false;
        this.widthLimit = widthLimit;
        return true;
    }

    public boolean setHeightLimit(int heightLimit) {
        if (this.heightLimit == heightLimit) return false;
        this.heightLimit = heightLimit;
        return true;
    }

    /** 使用通用的阴影高度（14dp） */
    public void setUseThemeGeneralShadowElevation() {
        // Rounds 14dp to pixels: at density 3 this is 42.
        shadowElevation = (int) (14 * density + 0.5f);
        applyOutline();
    }

    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        this.outlineExcludePadding = outlineExcludePadding;
        applyOutline();
    }

    public void setShadowElevation(int shadowElevation) {
        this.shadowElevation = shadowElevation;
        applyOutline();
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        applyOutline();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    private void applyOutline() {
        // Elevation and outline APIs exist only from Lollipop; on older versions these settings
        // stay stored but change nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        owner.setElevation(shadowElevation);
        // With neither radius nor shadow, the view returns to the background's outline and is not
        // clipped.
        if (radius <= 0 && shadowElevation <= 0) {
            owner.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            owner.setClipToOutline(false);
        } else {
            // The provider reads the fields when the outline is computed, so it uses whatever
            // values they hold at that time.
            owner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int left = outlineInsetLeft;
                    int top = outlineInsetTop;
                    // Insets shrink the outline from each edge; with outlineExcludePadding the
                    // padding is removed as well.
                    int right = view.getWidth() - outlineInsetRight;
                    int bottom = view.getHeight() - outlineInsetBottom;
                    if (outlineExcludePadding) {
                        left += view.getPaddingLeft();
                        top += view.getPaddingTop();
                        right -= view.getPaddingRight();
                        bottom -= view.getPaddingBottom();
                    }
                    // 把要隐藏圆角的一边向外延伸一个半径，这一边的圆角就落在 View 之外
                    switch (hideRadiusSide) {
                        case IHUILayout.HIDE_RADIUS_SIDE_TOP:
                            top -= radius;
                            break;
                        case IHUILayout.HIDE_RADIUS_SIDE_RIGHT:
                            right += radius;
                            break;
                        case IHUILayout.HIDE_RADIUS_SIDE_BOTTOM:
                            // Example: radius 20 on a 100px-tall view with the bottom hidden gives
                            // bottom 120, so both bottom corners fall outside and clipping leaves
                            // only the top corners rounded.
                            bottom += radius;
                            break;
                        case IHUILayout.HIDE_RADIUS_SIDE_LEFT:
                            left -= radius;
                            break;
                        default:
                            break;
                    }
                    // A negative radius is drawn as square corners.
                    outline.setRoundRect(left, top, right, bottom, Math.max(0, radius));
                    // Outline alpha scales the opacity of the shadow.
                    outline.setAlpha(shadowAlpha);
                }
            });
            // Clips only when rounded, so a shadow-only view is not cut to its outline.
            owner.setClipToOutline(radius > 0);
        }
        // invalidateOutline makes the provider run again with the new values; invalidate redraws
        // the view.
        owner.invalidateOutline();
        owner.invalidate();
    }

    public void dispatchRoundBorderDraw(Canvas canvas) {
        // A color of 0 or a non-positive width disables the border.
        if (borderColor == 0 || borderWidth <= 0) return;
        if (showBorderOnlyBeforeL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return;
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // Inset by half the stroke so the whole stroke lies inside the view: width 2 draws from 1
        // to width minus 1.
        float half = borderWidth / 2f;
        borderRect.set(half, half, owner.getWidth() - half, owner.getHeight() - half);
        canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
    }

    /** 宽度上限：超过 widthLimit 时按上限测量 */
    public int getMeasuredWidthSpec(int widthMeasureSpec) {
        return limit(widthMeasureSpec, widthLimit);
    }

    public int getMeasuredHeightSpec(int heightMeasureSpec) {
        return limit(heightMeasureSpec, heightLimit);
    }

    private static int limit(int spec, int limit) {
        // Example with limit 300: AT_MOST 500 becomes AT_MOST 300, EXACTLY 500 becomes EXACTLY
        // 300, UNSPECIFIED becomes AT_MOST 300, and AT_MOST 200 is returned unchanged.
        if (limit <= 0) return spec;
        int size = View.MeasureSpec.getSize(spec);
        int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.UNSPECIFIED) return View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        if (size > limit) return View.MeasureSpec.makeMeasureSpec(limit, mode);
        return spec;
    }

    /** 测得的宽度小于 View 的最小宽度时改为按最小宽度精确测量 */
    public int handleMiniWidth(int widthMeasureSpec, int measuredWidth) {
        int min = owner.getMinimumWidth();
        // An EXACTLY spec is never changed. Otherwise a measured width of 80 with minimum 100
        // gives EXACTLY 100 for a second measure.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY && measuredWidth < min) {
            return View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        }
        return widthMeasureSpec;
    }

    public int handleMiniHeight(int heightMeasureSpec, int measuredHeight) {
        // Same rule as handleMiniWidth, using the minimum height.
        int min = owner.getMinimumHeight();
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY && measuredHeight < min) {
            return View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        }
        return heightMeasureSpec;
    }
}
