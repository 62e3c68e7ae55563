/*
 * Holds one data series of the radar chart. A null values list becomes an empty mutable list, so
 * readers never get null.
 */
package com.ctrip.ebk.ui.radarview;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图的一组数据：每个顶点一个值，以及绘制颜色
 */
public class RadarData {

    private final List<Float> values;
    private final int color;

    public RadarData(List<Float> values, int color) {
        this.values = values == null ? new ArrayList<>() : values;
        this.color = color;
    }

    /** 顶点的值（动画时会原地改写） */
    public List<Float> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }
}
