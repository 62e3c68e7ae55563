/*
 * Toolbar that paints its own horizontal gradient, from START_COLOR at the left to END_COLOR at
 * the right. onDraw draws one 1-pixel-wide column for each x up to the screen width. Each column's
 * colour comes from evaluateColor with a fraction of (x / screenWidth) squared, so the colour
 * changes slowly on the left and faster towards the right. The column height is taken from
 * onSizeChanged.
 */
package com.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.android.common.utils.ScreenUtils;

import org.jetbrains.annotations.Nullable;

public class EbkToolBar extends Toolbar {
    public static final int START_COLOR = 0xFF468FCB;
    public static final int END_COLOR = 0xFF4A4FA2;

    private float screenWidth;
    private int barHeight;
    private Paint paint = new Paint();

    public EbkToolBar(Context context) {
        this(context, null);
    }

    public EbkToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbkToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with screenWidth 1080 and x 540 the fraction is 0.25, so each channel has moved
        // a quarter of the way to END_COLOR. barHeight is 0 until the first size change, so
        // nothing shows before then.
        for (int x = 1; x <= screenWidth; x++) {
            paint.setColor((int) evaluateColor(Math.pow(x / screenWidth, 2), START_COLOR, END_COLOR));
            canvas.drawRect(x - 1, 0, x, barHeight, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barHeight = h;
    }

    /**
     * Blends each 8-bit channel separately; start and end must be Integer. The int casts truncate
     * toward zero, so start 100, end 200 and fraction 0.25 give 125, while start 200, end 100 give
     * 175.
     */
    public Object evaluateColor(double fraction, Object start, Object end) {
        int A, R, G, B;

        int startInt = (Integer) start;
        int startA = (startInt >> 24) & 0xFF;
        int startR = (startInt >> 16) & 0xFF;
        int startG = (startInt >> 8) & 0xFF;
        int startB = startInt & 0xFF;

        int endInt = (Integer) end;
        int endA = (endInt >> 24) & 0xFF;
        int endR = (endInt >> 16) & 0xFF;
        int endG = (endInt >> 8) & 0xFF;
        int endB = endInt & 0xFF;

        A = startA + (int) ((endA - startA) * fraction);
        R = startR + (int) ((endR - startR) * fraction);
        G = startG + (int) ((endG - startG) * fraction);
        B = startB + (int) (fraction * (endB - startB));

        return (A << 24) | (R << 16) | (G << 8) | B;
    }
}
