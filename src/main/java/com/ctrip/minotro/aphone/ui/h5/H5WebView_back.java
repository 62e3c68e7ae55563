/*
 * WebView variant with the same constructor behavior as H5WebView: a background color plus the
 * reflective layer check. It also nests an IWebViewEventListener callback interface covering
 * errors, SSL errors, page start, load state, load result, title changes and redirects. Its fields
 * hold page state such as the load URL, plugins, progress and load flags.
 */
package com.ctrip.minotro.aphone.ui.h5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ctrip.minotro.aphone.ui.h5.plugin.H5Plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 封装h5容器的webview
 */
public class H5WebView_back extends WebView {
    private Activity activity;
    private int progress = 0;
    protected String loadURL;
    /**
     * Plugins attached to this view instance.
     */
    protected ArrayList<H5Plugin> pluginList;

    // html 5 support params
    protected String hybridWebappAbsolutePath = "";
    /**
     * Static, so a single map is shared by every instance.
     */
    private static final HashMap<String, String> configMap = new HashMap<String, String>();

    private long lastLoadTime;
    /**
     * Fixed per instance at 30 seconds.
     */
    private final int timeoutSeconds = 30;
    private boolean isLoading = false;
    /**
     * Public flags that other classes can read or set directly.
     */
    public boolean isWebPageLoadFinished = false;
    public boolean isWebPageLoadFailed = false;
    public boolean isNeedRefreshMemoryCache = false;
    public boolean isBridgeSupport = false;
    private boolean isPaused = false;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread built the
     * view.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public H5WebView_back(Context context) {
        super(context);
        setBackgroundColor(0xfff5f5f5);

        applyMiuiLayerFix();
    }

    public H5WebView_back(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(0xfff5f5f5);

        applyMiuiLayerFix();
    }

    // 小米V6系统下使用软件渲染
    private void applyMiuiLayerFix() {
        // Same reflective check as in H5WebView; exceptions are printed and the layer type is left
        // as it was.
        try {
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

    /**
     * 网页加载事件处理
     */
    public interface IWebViewEventListener {

        /**
         * 网页加载出错事件
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * 网页SSL错误处理
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        /**
         * 网页开始加载事件
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon);

        /**
         * 加载状态变化事件
         * @param view
         * @param url
         * @param isLoading 加载状态：true 正加载 false 完成
         */
        public void onLoadStateChanged(WebView view, String url, boolean isLoading);

        /**
         * 加载完成事件，包括加载正常和失败的回调
         * @param view
         * @param url
         * @param isLoadFailed
         * @param isNavHidden
         */
        public void onPageLoadResult(WebView view, String url, boolean isLoadFailed, boolean isNavHidden);

        /**
         * 网页标题改变事件
         * @param title 网页标题
         */
        public void onTitleChanged(String title);

        /**
         * 重定向网页事件
         * @param view
         * @param url
         * @return 是否处理重定向跳转，true 不执行跳转  false需要重定向跳转
         */
        public boolean shouldOverrideUrl(WebView view, String url);
    }

}
