/*
 * Shows a web page inside a home tab, with a title bar and a progress bar. newInstance wraps the
 * target URL in a redirect URL that carries a token, then stores it and the title in the
 * arguments. initViews reads both back, installs the clients and loads the page. Page start resets
 * and shows the progress bar, chrome progress updates it, and page finish hides it. For file
 * uploads, the chrome client's chooser request goes to launchFileChooser, which keeps the callback
 * and starts the picker. onActivityResult returns the picked files to that callback and clears it.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.view.webkit.HWebChromeClient;
import com.android.common.view.webkit.HWebView;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ebkMSK.app.R;
import com.minotro.common.widget.EBKTitleBarView;

import ctrip.android.basebusiness.env.Env;

@EbkContentViewRes(R.layout.fragment_common_web)
public class MainH5Fragment extends MainBaseFragment {
    public static final String EXTRA_WEB_URL = "Extra_WebFragment_URL";
    public static final String EXTRA_WEB_TITLE = "Extra_WebFragment_Title";
    public static final String CALENDAR_PATH_ENCODED = "%2febkovsroom%2fbnb%2fcalendar";
    public static final String ROOMS_PATH_ENCODED = "%2febkovsproduct%2fhomeStay%2frooms";

    /**
     * These fields are filled and later cleared by MainH5Fragment_ViewBinding. That is why they
     * are package-visible, and why they can be null outside the bound period.
     */
    @BindView(R.id.ebkTitleBar)
    EBKTitleBarView titleBarView;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.hWebView)
    HWebView mWebView;

    public static MainH5Fragment newInstance(String token, String webUrl, String title,
                                            boolean hideVis) {
        Bundle bundle = new Bundle();
        MainH5Fragment mainH5Fragment = new MainH5Fragment();
        // The caller's URL is replaced by the redirect URL before it is stored, so initViews loads
        // the redirect.
        webUrl = buildUrl(token, webUrl, hideVis);
        bundle.putString(MainH5Fragment.EXTRA_WEB_URL, webUrl);
        bundle.putString(MainH5Fragment.EXTRA_WEB_TITLE, title);
        mainH5Fragment.setArguments(bundle);
        return mainH5Fragment;
    }
    private static String buildUrl(String token, String webUrl, boolean hideVis){
        // Token and URL are inserted as given, with no encoding, and a null token becomes the text
        // "null". Example: in the test environment with token "abc", webUrl "x" and hideVis true,
        // the result is the test redirect host followed by "?token=abc&targeturl=x%3fvis%3d0".
        webUrl = String.format("%s?token=%s&targeturl=%s", Env.isTestEnv() ? "https://hotel-partner-test.example/ebkovsassembly/appredirect" : "https://hotel-partner.example/ebkovsassembly/appredirect",
                token,
                webUrl);
        if (hideVis){
            // "%3fvis%3d0" is the percent-encoded form of "?vis=0". It is appended at the end, so
            // it lands inside the targeturl value.
            webUrl = webUrl + "%3fvis%3d0";
        }
        return webUrl;
    }

    /**
     * Holds the pending chooser callback from launchFileChooser until onActivityResult answers it.
     * Only one is held, so a later request replaces it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void initViews(@NonNull View view) {
        super.initViews(view);
        titleBarView.getEbkTitleBarRoot().setBackgroundColor(getResources().getColor(R.color.white));
        String title = getArgument().getString(MainH5Fragment.EXTRA_WEB_TITLE);
        titleBarView.setTitle(title);
        titleBarView.getTitleTextView().setTextColor(getResources().getColor(R.color.white_102247));
        titleBarView.setShowOnlyTitle();
        // Chooser requests from the chrome client are routed to this fragment so the result comes
        // back through onActivityResult.
        mWebView.setWebChromeClient(new HWebChromeClient((intent, filePathCallback) -> launchFileChooser(intent, filePathCallback)) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // mProgress can already be null once the binding is cleared, so each client
                // callback checks it first.
                if (mProgress != null) {
                    mProgress.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself rather than
                // handing it to another app.
                return false;
            }
        });

        String url = getArgument().getString(MainH5Fragment.EXTRA_WEB_URL);
        mWebView.loadUrl(url);
    }

    private void launchFileChooser(Intent intent, ValueCallback filePathCallback){
        this.filePathCallback = filePathCallback;
        startActivityForResult(intent, HWebChromeClient.getREQUEST_SELECT_FILE());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // FileChooserParams.parseResult exists only from Lollipop. Below that, every result shows
        // the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == HWebChromeClient.getREQUEST_SELECT_FILE()){
                // Null means no chooser is pending, for example when a result arrives after the
                // callback was already answered.
                if (filePathCallback == null) {
                    return;
                }
                // parseResult yields the picked URIs, or null when the picker was cancelled. The
                // callback is cleared afterward so it is answered only once.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }
        } else {
            Toast.makeText(getHomeActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String getTabTag() {
        return null;
    }

    @Override
    public void onBindHomeActivity(@NonNull HomeActivity homeActivity) {

    }

    @Override
    public void lazyLoad() {

    }
}
