package com.ctrip.minotro.aphone.ui.h5;

import android.os.Bundle;

import com.android.common.app.EbkBaseFragment;

/**
 * h5页面容器化 fragment
 *
 */
public class H5Fragment extends EbkBaseFragment {
    /**
     * The fully qualified class name keeps the tag distinct from other fragments in the same
     * manager.
     */
    public static final String FRAGMENT_TAG = H5Fragment.class.getName();
    /**
     * argument key, identifier for H5 url
     */
    public static final String KEY_LOAD_URL = "load_url";

    public static final String KEY_UPDATE_WEBVIEW = "update_web_view";
    /**
     * argument key, identifier for H5 url page name
     */
    public static final String KEY_PAGE_NAME = "page_name";
    /**
     * argument key, identifier for H5 url title
     */
    public static final String KEY_URL_TITLE = "url_title";

    /**
     * argument key, show or hide navigation bar while loading H5 content
     */
    public static final String KEY_HIDE_NAVBAR = "hide_nav_bar_flag";

    public static final String KEY_APP_LOW_MEMORY_WARNING = "APP_LOW_MEMORY_WARNING";

    /**
     * 控制网页中的返回按钮在按下android back时是否起作用
     */
    public static final String KEY_ONLY_USE_WEBVIEW_HISTORY_BACK = "ONLY_USE_WEBVIEW_HISTORY_BACK";

    /**
     * This differs from H5Container.REQUEST_CODE_H5, so the container does not forward results for
     * this code.
     */
    public static final int REQUEST_CODE_H5_ALT = 0xFF01;
    /**
     * Flag tells whether navigation bar is hidden or not
     */
    private boolean isNavBarHidden = false;

    /**
     * flag tells whether the page loading is failed or not
     */
    private boolean isLoadFailed = false;

    /**
     * currentUrl for webview
     */
    private String currentUrl = "";

    public H5WebView webView = null;

    /**
     * 用给定参数新建Fragment
     */
    public static H5Fragment newInstance(Bundle args) {
        H5Fragment fragment = new H5Fragment();
        // Arguments are read by key; H5Container fills in the url, page name, title and the two
        // boolean flags.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true if the back event was consumed; currently it never is.
     */
    public boolean handleBack() {
        return false;

    }

}
