// Stand-in for React Native's layout node (com.facebook.react.uimanager.LayoutShadowNode): holds the size,
// margins and paddings set on it, the local data passed in, and the measure function with its Yoga node.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.Dynamic;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaNode;

import java.util.HashMap;
import java.util.Map;

public class LayoutShadowNode implements ReactShadowNode {
    private final YogaNode yogaNode = new YogaNode();
    private ThemedReactContext themedContext;
    private Dynamic width;
    private Dynamic height;
    private final Map<Integer, Dynamic> margins = new HashMap<>();
    private final Map<Integer, Dynamic> paddings = new HashMap<>();
    private Object localData;
    private boolean dirty;

    public void setThemedContext(ThemedReactContext context) { themedContext = context; }
    public ThemedReactContext getThemedContext() { return themedContext; }

    public void setWidth(Dynamic width) { this.width = width; dirty = true; }
    public void setHeight(Dynamic height) { this.height = height; dirty = true; }
    public Dynamic getWidth() { return width; }
    public Dynamic getHeight() { return height; }

    public void setMargins(int spacingType, Dynamic margin) { margins.put(spacingType, margin); }
    public void setPaddings(int spacingType, Dynamic padding) { paddings.put(spacingType, padding); }

    public void setLocalData(Object data) { localData = data; }
    public Object getLocalData() { return localData; }

    public void setMeasureFunction(YogaMeasureFunction fn) { yogaNode.setMeasureFunction(fn); }
    public YogaNode getYogaNode() { return yogaNode; }

    public void dirty() { dirty = true; }
    /** Asks for a new layout pass of this node. */
    public void markUpdated() { dirty = true; }
    public boolean isDirty() { return dirty; }
    public void markUpdateSeen() { dirty = false; }
}
