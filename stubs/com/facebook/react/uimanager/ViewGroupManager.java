// Stand-in for React Native's view-group manager (com.facebook.react.uimanager.ViewGroupManager).
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives null shadow nodes here; React Native's creates a LayoutShadowNode.
 */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, LayoutShadowNode> {
    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }

    public int getChildCount(T parent) {
        return parent.getChildCount();
    }

    public View getChildAt(T parent, int index) {
        return parent.getChildAt(index);
    }

    public void removeViewAt(T parent, int index) {
        parent.removeViewAt(index);
    }
}
