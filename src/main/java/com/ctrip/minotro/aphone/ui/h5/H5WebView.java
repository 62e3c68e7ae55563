/*
 * WebView that sets a fixed background color and, on construction, reads a system property through
 * reflection. When that property reads "V6", it switches the view to a software layer.
 */
package com.ctrip.minotro.aphone.ui.h5;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * 封装h5容器的webview
 */
public class H5WebView extends WebView {

    public H5WebView(Context context) {
        super(context);
        setBackgroundColor(0xfff5f5f5);

        applyMiuiLayerFix();
    }

    public H5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(0xfff5f5f5);

        applyMiuiLayerFix();
    }

    // 小米V6系统下使用软件渲染
    private void applyMiuiLayerFix() {
        try {
            // Build's getString is not public, so it is found with getDeclaredMethod and made
            // accessible; any failure is printed and the default layer type stays.
            Method get = Build.class.getDeclaredMethod("getString", String.class);
            get.setAccessible(true);
            String uiCode = (String) get.invoke(null, "ro.miui.ui.version.name");
            if ("V6".equals(uiCode)) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
