/*
 * Draws a rounded-rectangle bubble with a triangular arrow on one side. The arrow points out into
 * that side's padding, and the bubble is painted with a shadow behind the FrameLayout's children.
 * The constructor reads colours, radius, direction and offset once. onSizeChanged then computes
 * the inner rectangle, which is the bounds minus padding, and the arrow's base point, centred on
 * the chosen side and shifted by the offset. onDraw joins both into one path and fills it. The
 * arrow's half-width and depth are half the padding on its side, so a side with zero padding draws
 * no bubble at all.
 */
package com.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.common.utils.R;

public class HBubbleLayout extends FrameLayout {

    private @interface Direction {

    }

    public static final int LEFT = 1;
    public static final int TOP = 2;

    public static final int RIGHT = 3;

    public static final int BOTTOM = 4;

    /**
     * Reused on every draw: reset, then rebuilt from rect plus the arrow triangle.
     */
    private Path path;
    /**
     * Content area inside the padding, set in onSizeChanged; the bubble body fills it.
     */
    private RectF rect;

    private Paint paint;

    // 箭头直角三角形的顶点
    private Point arrowPoint;

    // 箭头方向
    private @Direction
    int direction;
    // 箭头偏移
    private int offset;
    // 圆角大小
    private int radius;

    public HBubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HBubbleLayout);
        int backgroundColor = typedArray.getColor(R.styleable.HBubbleLayout_hb_background_color, Color.WHITE);
        int shadowColor = typedArray.getColor(R.styleable.HBubbleLayout_hb_shadow_color, Color.parseColor("#E9E9E9"));
        // COMPLEX_UNIT_PX returns the value unchanged, so the default shadow blur is 4 pixels.
        int shadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics());
        shadowSize = typedArray.getDimensionPixelSize(R.styleable.HBubbleLayout_hb_shadow_size, shadowSize);

        radius = typedArray.getDimensionPixelSize(R.styleable.HBubbleLayout_hb_radius, 0);
        // Must be one of LEFT, TOP, RIGHT or BOTTOM. Any other value leaves arrowPoint at (0,0),
        // so onDraw returns early and nothing is drawn.
        direction = typedArray.getInt(R.styleable.HBubbleLayout_hb_direction, BOTTOM);
        offset = typedArray.getDimensionPixelOffset(R.styleable.HBubbleLayout_hb_offset, 0);

        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        // Zero x and y shift, so the shadow spreads evenly around the whole outline, arrow
        // included.
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);

        path = new Path();
        rect = new RectF();

        arrowPoint = new Point();

        setWillNotDraw(false);
        // 软件绘制，阴影才能生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until onSizeChanged has placed the arrow, and also when an offset has
        // pushed it to zero or below on either axis.
        if (arrowPoint.x <= 0 || arrowPoint.y <= 0) return;
        path.reset();
        switch (direction) {
            case LEFT:
                drawLeftArrow(canvas);
                break;
            case TOP:
                drawTopArrow(canvas);
                break;
            case RIGHT:
                drawRightArrow(canvas);
                break;
            case BOTTOM:
                drawBottomArrow(canvas);
                break;
        }
    }

    /**
     * Example: left padding 20, height 100 gives arrowPoint (20,50) and a triangle (20,40),
     * (10,50), (20,60), whose tip reaches halfway into the padding.
     */
    private void drawLeftArrow(Canvas canvas) {
        int padding = getPaddingLeft();
        if (padding == 0) return;
        // The rectangle and the triangle share one path and one fill, so the shadow follows their
        // combined outline.
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        path.moveTo(arrowPoint.x, arrowPoint.y - padding / 2);
        path.lineTo(arrowPoint.x - padding / 2, arrowPoint.y);
        path.lineTo(arrowPoint.x, arrowPoint.y + padding / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Same shape as the left arrow turned upward; the tip sits padding/2 above the rectangle's top
     * edge.
     */
    private void drawTopArrow(Canvas canvas) {
        int padding = getPaddingTop();
        if (padding == 0) return;
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        path.moveTo(arrowPoint.x + padding / 2, arrowPoint.y);
        path.lineTo(arrowPoint.x, arrowPoint.y - padding / 2);
        path.lineTo(arrowPoint.x - padding / 2, arrowPoint.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawRightArrow(Canvas canvas) {
        int padding = getPaddingRight();
        if (padding == 0) return;
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        path.moveTo(arrowPoint.x, arrowPoint.y - padding / 2);
        path.lineTo(arrowPoint.x + padding / 2, arrowPoint.y);
        path.lineTo(arrowPoint.x, arrowPoint.y + padding / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Example: bottom padding 16, size 200x100 gives base (100,84) and tip (100,92), with the base
     * running from x=92 to x=108.
     */
    private void drawBottomArrow(Canvas canvas) {
        int padding = getPaddingBottom();
        if (padding == 0) return;
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        path.moveTo(arrowPoint.x + padding / 2, arrowPoint.y);
        path.lineTo(arrowPoint.x, arrowPoint.y + padding / 2);
        path.lineTo(arrowPoint.x - padding / 2, arrowPoint.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.left = getPaddingLeft();
        rect.top = getPaddingTop();
        rect.right = w - getPaddingRight();
        rect.bottom = h - getPaddingBottom();

        // The base point sits on the rectangle's edge, centred along that side, before any offset.
        switch (direction) {
            case LEFT:
                arrowPoint.x = getPaddingLeft();
                arrowPoint.y = h / 2;
                break;
            case TOP:
                arrowPoint.x = w / 2;
                arrowPoint.y = getPaddingTop();
                break;
            case RIGHT:
                arrowPoint.x = w - getPaddingRight();
                arrowPoint.y = h / 2;
                break;
            case BOTTOM:
                arrowPoint.x = w / 2;
                arrowPoint.y = h - getPaddingBottom();
                break;
        }

        // Recentring first and then adding the stored offset keeps the arrow at centre plus offset
        // after each resize.
        if (offset != 0) {
            applyOffset();
        }
    }

    /**
     * 设置三角形偏移
     */
    public void setTriangleOffset(int offset) {
        // The offset is stored for later size changes. Here only the change from the previous
        // offset is added to the current point, so the arrow sits at the centred base plus offset.
        this.offset = offset - this.offset;
        // Example: stored offset 10, new value 30. The field briefly holds 20, the point moves by
        // 20, and then the field is set to 30.
        applyOffset();
        this.offset = offset;
        invalidate();
    }

    /**
     * Positive offsets move the arrow down for LEFT and RIGHT, and right for TOP and BOTTOM.
     */
    private void applyOffset() {
        switch (direction) {
            case LEFT:
            case RIGHT:
                arrowPoint.y += offset;
                break;
            case TOP:
            case BOTTOM:
                arrowPoint.x += offset;
                break;
        }
    }
}
