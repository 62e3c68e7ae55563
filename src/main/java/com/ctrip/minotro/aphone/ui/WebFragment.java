/*
 * Shows one URL inside a fragment whose layout is given by the annotation. newInstance stores the
 * URL in the fragment arguments. initViews attaches a chrome client that feeds load progress into
 * the progress bar and a view client that shows the bar when a page starts and hides it when the
 * page finishes, then loads the stored URL. Links open inside the same web view, and pages with
 * certificate errors are not loaded.
 */
package com.ctrip.minotro.aphone.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.common.app.EbkBaseFragment;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.view.webkit.HWebView;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ebkMSK.app.R;

@EbkContentViewRes(R.layout.fragment_common_web)
public class WebFragment extends EbkBaseFragment<EbkViewModel> {
    /**
     * Key under which newInstance stores the URL and initViews reads it back.
     */
    public static final String EXTRA_URL = "Extra_WebFragment_URL";

    @BindView(R.id.hWebView)
    HWebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    /**
     * Keeping the URL in the arguments bundle rather than a field lets it survive when the system
     * recreates the fragment.
     */
    public static WebFragment newInstance(String url) {
        Bundle argument = new Bundle();
        argument.putString(EXTRA_URL, url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The view binding's unbind sets mProgress to null, so callbacks that arrive
                // afterwards must check before touching it.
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
                    // The bar is reset to 0 at each page start, so a new navigation does not keep
                    // the previous page's full bar.
                    mProgress.setProgress(0);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view follow every link itself instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the connection, so any page with a certificate error stays
                // unloaded.
                handler.cancel();
            }
        });

        Bundle argument = getArgument();
        mWebView.loadUrl(argument.getString(EXTRA_URL));
    }
}
