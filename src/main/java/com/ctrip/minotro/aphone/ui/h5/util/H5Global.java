package com.ctrip.minotro.aphone.ui.h5.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * global H5 use method.
 */

public class H5Global {
    public static boolean debugEnabled;
    public static boolean initialized;
    public static String lastUrl = "";
    public static String lastScriptName = "";

    /**
     * @param li JSON object passed to the bridge callback.
     * @return BridgeCallback Script for webView execute, or an empty string if li is null.
     */
    public static String buildCallbackScript(JSONObject li) {
        if (li != null) {
            // NO_WRAP keeps the Base64 text on one line, and its alphabet has no quotes, so it
            // fits the JS string literal unescaped; the catch hides pages without
            // __bridge_callback.
            return "try{ __bridge_callback(\"" + Base64.encodeToString(li.toString().getBytes(), Base64.NO_WRAP) + "\");} catch(e){;}";
        } else {
            return "";
        }
    }

    /**
     * configure the webView settings (file access, mixed content, scroll bars, JavaScript, storage, cache, cookies).
     */
    public static void configureWebView(@NonNull Context context, @NonNull WebView webView) {
        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Stops file: pages from reading other files or other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP subresources that the default on API 21 and up
            // blocks.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // disable scroll bar.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //Set database path
        String localDatabasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(localDatabasePath);
        // 支持内容宽
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        long CACHE_SIZE = 10506250L;
        settings.setAppCacheMaxSize(CACHE_SIZE);
        //Set the cache path
        settings.setAppCachePath(localDatabasePath);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // cookie
        CookieManager.getInstance().setAcceptCookie(true);
    }

}
