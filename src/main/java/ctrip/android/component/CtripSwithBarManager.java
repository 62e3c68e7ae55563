/*
 * React Native view manager that exposes a native SwitchCompat to CRN pages under the JS name
 * "SwitchBar". Layout comes from a plain LayoutShadowNode, and this manager declares no React
 * props.
 */
package ctrip.android.component;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * CRN 页面的开关控件（SwitchBar）
 */
public class CtripSwithBarManager extends ViewManager<SwitchCompat, LayoutShadowNode> {

    @Override
    public String getName() {
        // The JS side must use exactly this name to create the component.
        return "SwitchBar";
    }

    @Override
    protected SwitchCompat createViewInstance(ThemedReactContext reactContext) {
        return new SwitchCompat(reactContext);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // createShadowNodeInstance and getShadowNodeClass must name the same shadow node type, so
        // layout uses the default node.
        return new LayoutShadowNode();
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        return LayoutShadowNode.class;
    }

    @Override
    public void updateExtraData(SwitchCompat root, Object extraData) {
    }
}
