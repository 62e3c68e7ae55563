/*
 * Configures each HWebView at construction with JavaScript, DOM storage, the database API,
 * wide-viewport overview scaling, UTF-8 default text encoding and pinch zoom without on-screen
 * buttons.
 */
package com.android.common.view.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内 WebView：开启 JavaScript、DOM Storage、数据库、缩放控制（不显示缩放按钮）、自适应屏幕宽度，
 * 允许 HTTPS 页面加载 HTTP 资源
 */
public class HWebView extends WebView {

    public HWebView(Context context) {
        super(context);
        init();
    }

    public HWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The layout editor preview skips the settings setup.
        if (isInEditMode()) return;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // With overview mode, pages are laid out at their viewport width and first shown zoomed
        // out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode and its constants exist only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
