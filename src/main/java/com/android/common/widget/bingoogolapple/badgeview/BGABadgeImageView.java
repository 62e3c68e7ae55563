/*
 * Draws the image, then, while a badge is shown, either a small dot or a pill with white text near
 * the top-right corner, inset by margins kept in dp. Each setter only updates state and calls
 * invalidate. onDraw converts the dp values to pixels with the display density on every draw.
 */
package com.android.common.widget.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 右上角带徽标的 ImageView：文字徽标（红底白字圆角块）或小红点徽标
 */
public class BGABadgeImageView extends AppCompatImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private boolean showBadge;
    private boolean circlePoint;
    private String badgeText;
    private int horizontalMarginDp = 4;
    private int verticalMarginDp = 4;

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(0xFFF74C31);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * 显示文字徽标；text 为空时什么都不画
     */
    public void showTextBadge(String text) {
        showBadge = true;
        circlePoint = false;
        badgeText = text;
        invalidate();
    }

    /** 显示小红点徽标 */
    public void showCirclePointBadge() {
        showBadge = true;
        circlePoint = true;
        badgeText = null;
        invalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        // Mode and text are kept, and each show method sets both again.
        invalidate();
    }

    /** 徽标离右边缘的距离（dp） */
    public void setBadgeHorizontalMarginDp(int marginDp) {
        horizontalMarginDp = marginDp;
        invalidate();
    }

    /** 徽标离上边缘的距离（dp） */
    public void setBadgeVerticalMarginDp(int marginDp) {
        verticalMarginDp = marginDp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBadge) return;
        // right and top mark the badge's outer corner: at density 2 with 4 dp margins on a 200 px
        // wide view, right = 192 and top = 8.
        float right = getWidth() - dp(horizontalMarginDp);
        float top = dp(verticalMarginDp);
        if (circlePoint) {
            float radius = dp(4);
            // The centre is one radius in from that corner, so the dot's bounding box touches it.
            canvas.drawCircle(right - radius, top + radius, radius, badgePaint);
            return;
        }
        if (badgeText == null || badgeText.length() == 0) return;
        float height = dp(16);
        // Width never falls below the height, so short text gives a circle; at density 2 the
        // height is 32 px, and text 24 px wide gives 24 + 16 = 40 px.
        float width = Math.max(height, textPaint.measureText(badgeText) + dp(8));
        badgeRect.set(right - width, top, right, top + height);
        // A corner radius of half the height rounds the ends into semicircles.
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, badgePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(badgeText, badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
