// Stand-in for React Native's simple view manager (com.facebook.react.uimanager.SimpleViewManager): a view manager with a layout-only shadow node.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, LayoutShadowNode> {
}
