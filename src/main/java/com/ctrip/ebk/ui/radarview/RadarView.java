/*
 * Draws the whole radar chart on every onDraw: grid rings, spokes, vertex icons and labels, then
 * one closed polygon per RadarData. The vertex count is worked out again each frame from the
 * longest of the text, icon and value lists, so those lists need not match in length. addData
 * appends a series, passes it to AnimeUtil with the ZOOM type and invalidates. The setters copy
 * the given lists before invalidating.
 */
package com.ctrip.ebk.ui.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ctrip.ebk.ui.radarview.util.AnimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：顶点数取顶点文字数（至少 3），值域 0..MAX_VALUE，画 MAX_VALUE 层网格、顶点图标与文字，
 * 每组数据画成半透明填充的多边形；加入数据时做放大动画
 */
public class RadarView extends View {

    /**
     * This is the top of the value range: values are clamped to 0..MAX_VALUE, and a value equal to
     * MAX_VALUE reaches the outer ring.
     */
    private static final float MAX_VALUE = 5f;
    /**
     * Sets the number of grid rings, spaced evenly out to the full radius.
     */
    private static final int LAYERS = 5;
    private static final int ANIME_MILLIS = 800;

    private final List<RadarData> dataList = new ArrayList<>();
    private final List<String> vertexTexts = new ArrayList<>();
    private final List<Integer> vertexIcons = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimeUtil animeUtil = new AnimeUtil(this);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFFDDE2E8);
        gridPaint.setStrokeWidth(dp(1));
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Converts dp to pixels with the display density; at density 2, dp(11) is 22 pixels.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void addData(RadarData data) {
        if (data == null) return;
        dataList.add(data);
        animeUtil.animate(AnimeUtil.AnimeType.ZOOM, ANIME_MILLIS, data);
        invalidate();
    }

    public void clearRadarData() {
        dataList.clear();
        invalidate();
    }

    /** 各顶点的图标资源，与顶点文字一一对应 */
    public void setVertexIconResid(List<Integer> icons) {
        vertexIcons.clear();
        if (icons != null) vertexIcons.addAll(icons);
        invalidate();
    }

    public void setVertexText(List<String> texts) {
        vertexTexts.clear();
        if (texts != null) vertexTexts.addAll(texts);
        invalidate();
    }

    private int vertexCount() {
        // Takes the longest of the label, icon and value lists, with a floor of 3 so the grid is
        // at least a triangle; 5 texts and a 6-value series give 6 spokes.
        int count = Math.max(vertexTexts.size(), vertexIcons.size());
        for (RadarData data : dataList) count = Math.max(count, data.getValues().size());
        return Math.max(count, 3);
    }

    private PointF point(float cx, float cy, float radius, int index, int count) {
        // Angles start at -π/2, so vertex 0 sits straight above the centre and the others follow
        // clockwise on screen, because screen y grows downward; with 4 vertices, index 1 is at
        // angle 0, to the right.
        double angle = -Math.PI / 2 + 2 * Math.PI * index / count;
        return new PointF((float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = vertexCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float labelSpace = dp(40);
        // 40dp is kept around the chart for icons and labels. A view under 80dp on its short side
        // leaves no radius, and nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f - labelSpace;
        if (radius <= 0) return;

        for (int layer = 1; layer <= LAYERS; layer++) {
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // Ring layer sits at radius*layer/LAYERS; with radius 100 the rings are at 20, 40,
                // 60, 80 and 100.
                PointF p = point(cx, cy, radius * layer / LAYERS, i, count);
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            path.close();
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 0; i < count; i++) {
            PointF p = point(cx, cy, radius, i, count);
            canvas.drawLine(cx, cy, p.x, p.y, gridPaint);
        }

        float iconSize = dp(16);
        for (int i = 0; i < count; i++) {
            // Labels are placed halfway into the reserved margin, just outside the outer ring.
            PointF p = point(cx, cy, radius + labelSpace / 2f, i, count);
            float textY = p.y;
            if (i < vertexIcons.size()) {
                Drawable icon = ContextCompat.getDrawable(getContext(), vertexIcons.get(i));
                if (icon != null) {
                    // The icon's bottom edge sits on the label point and the text is drawn one
                    // text size lower, so the two stack without overlapping.
                    icon.setBounds((int) (p.x - iconSize / 2), (int) (p.y - iconSize), (int) (p.x + iconSize / 2), (int) p.y);
                    icon.draw(canvas);
                    textY = p.y + textPaint.getTextSize();
                }
            }
            if (i < vertexTexts.size() && vertexTexts.get(i) != null) {
                canvas.drawText(vertexTexts.get(i), p.x, textY, textPaint);
            }
        }

        for (RadarData data : dataList) {
            List<Float> values = data.getValues();
            if (values.isEmpty()) continue;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // Missing or null values count as 0, so a short series falls to the centre on its
                // remaining spokes.
                float value = i < values.size() && values.get(i) != null ? values.get(i) : 0f;
                value = Math.max(0f, Math.min(MAX_VALUE, value));
                // For example, a value of 2.5 with radius 100 lands 50 pixels from the centre.
                PointF p = point(cx, cy, radius * value / MAX_VALUE, i, count);
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            path.close();
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(data.getColor());
            // Calling setAlpha after setColor replaces the colour's own alpha, so every fill has
            // the same translucency; the outline below sets the colour again and keeps that
            // colour's own alpha.
            dataPaint.setAlpha(0x55);
            canvas.drawPath(path, dataPaint);
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setStrokeWidth(dp(1.5f));
            dataPaint.setColor(data.getColor());
            canvas.drawPath(path, dataPaint);
        }
    }
}
