package ctrip.business.proxy;

import ctrip.android.httpv2.CTHTTPResponse;

/**
 * Sends a web page's JS-bridge HTTP request through the proxy server when needed. proxyHybridRequest
 * returns the answer, or null when it could not be proxied and the normal path must be used.
 */
public abstract class IHybridRequestProxy {

    public IHybridRequestProxy() {
    }

    public abstract CTHTTPResponse<String> proxyHybridRequest(String url, String header, String body, String method,
                                                               String mediaType, int requestType);

    /**
     * Whether requests should go through the proxy now (its switches are on and the network needs it).
     */
    public abstract boolean needToProxyHybridHttpRequest();
}
