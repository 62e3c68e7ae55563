package com.ctrip.minotro.aphone.ui.h5;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * 网页加载事件处理
 */
public interface IWebViewEventListener {

    /**
     * 网页加载出错事件
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * 网页SSL错误处理
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    /**
     * 网页开始加载事件
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 加载状态变化事件
     *
     * @param view
     * @param url
     * @param isLoading 加载状态：true 正加载 false 完成
     */
    void onLoadStateChanged(WebView view, String url, boolean isLoading);

    /**
     * 加载完成事件，包括加载正常和失败的回调
     *
     * @param view
     * @param url
     * @param isLoadFailed
     * @param isNavHidden
     */
    void onPageLoadResult(WebView view, String url, boolean isLoadFailed, boolean isNavHidden);

    /**
     * 网页标题改变事件
     * @param title 网页标题
     */
    void onTitleChanged(String title);

    /**
     * 重定向网页事件
     *
     * @param view
     * @param url
     * @return 是否处理重定向跳转 true 不执行跳转  false需要重定向跳转
     */
    boolean shouldOverrideUrl(WebView view, String url);
}
