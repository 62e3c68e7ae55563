/*
 * Draws a filled circle in a fixed colour, sized to the padded content and centred in the view,
 * with optional white bold text centred on it; setTitleText stores the text and requests a redraw.
 */
package com.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆，圆心处可显示一段文字（如评分）；没有文字时即一个圆点（如红点提示）
 */
public class CircleView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFF2681FF);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * 圆心处的文字；null 时不显示文字
     */
    public void setTitleText(String text) {
        titleText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The diameter is the smaller padded side, so the circle fits in both directions; when
        // padding leaves no room, nothing is drawn.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) return;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (titleText != null && titleText.length() > 0) {
            // Text size scales with the radius and shrinks for longer strings: radius 50 gives
            // size 40 for "4.5" and 30 for "1000".
            textPaint.setTextSize(radius * (titleText.length() > 3 ? 0.6f : 0.8f));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so shifting the baseline by half of ascent plus descent centres
            // the glyphs vertically on cy.
            canvas.drawText(titleText, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
