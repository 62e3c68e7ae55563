package ctrip.business.proxy;

import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * Loads a web view's resource through the proxy server. Returns the resource, or null when it
 * could not be proxied and the web view must load it itself.
 */
public abstract class IWebResourceRequestProxy {

    public IWebResourceRequestProxy() {
    }

    public abstract WebResourceResponse proxyWebResourceRequest(String url, Map<String, String> header, String method);

    /**
     * Whether requests should go through the proxy now (its switches are on and the network needs it).
     */
    public abstract boolean needToProxyWebResourceHttpRequest();
}
