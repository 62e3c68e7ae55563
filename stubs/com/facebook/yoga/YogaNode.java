// Stand-in for Yoga's layout node (com.facebook.yoga.YogaNode): holds its measure function and runs it on request.
package com.facebook.yoga;

public class YogaNode {
    private YogaMeasureFunction measureFunction;

    public void setMeasureFunction(YogaMeasureFunction fn) {
        measureFunction = fn;
    }

    public boolean isMeasureDefined() {
        return measureFunction != null;
    }

    public long measure(float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
        return measureFunction == null ? 0 : measureFunction.measure(this, width, widthMode, height, heightMode);
    }
}
