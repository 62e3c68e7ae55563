/*
 * Clips the image's drawing to a rounded rectangle that fills the view. The path is rebuilt on
 * each size change and applied around the parent's onDraw.
 */
package com.ctrip.ebk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片：内容裁剪为内切圆（宽高不等时为圆角矩形，圆角为短边的一半）
 */
public class EbkRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public EbkRoundImageView(Context context) {
        super(context);
    }

    public EbkRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EbkRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The radius is half the shorter side, so a 100x60 view gets radius 30 and its 60-pixel
        // ends become full semicircles.
        float radius = Math.min(w, h) / 2f;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the path is empty, so the image is drawn without a clip.
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so later drawing on the same canvas is not
        // cut.
        canvas.restoreToCount(save);
    }
}
