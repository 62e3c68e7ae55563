/*
 * Answers WebView file-chooser requests by passing the chooser intent and the result callback to
 * an optional proxy. Without a proxy, the request is answered with null at once. In either case
 * the client holds no callback once it returns.
 */
package com.android.common.view.webkit

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

open class HWebChromeClient : WebChromeClient {

    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    private var mWebChromeProxy: IWebChromeProxy? = null

    constructor()

    constructor(webChromeProxy: IWebChromeProxy) : this() {
        this.mWebChromeProxy = webChromeProxy
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {

        // A callback still held from an earlier request is answered with null, so that request
        // does not stay open.
        if (uploadMessage != null) {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }

        uploadMessage = filePathCallback

        val intent = fileChooserParams.createIntent()

        val proxy = mWebChromeProxy
        if (proxy == null) {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
            return true
        }
        // From here on, the proxy must deliver the result through the callback, because this
        // client drops its own reference.
        proxy.onShowFileChooser(intent, uploadMessage)

        uploadMessage = null

        return true
    }


    interface IWebChromeProxy {
        fun onShowFileChooser(intent: Intent, uploadMessage: ValueCallback<Array<Uri>>?)
    }

    companion object {

        /**
         * Exposed to Java as a static getter, and only this class can assign it.
         */
        @JvmStatic
        var REQUEST_SELECT_FILE = 100
            private set
    }
}
