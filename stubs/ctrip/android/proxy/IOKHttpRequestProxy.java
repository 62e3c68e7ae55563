// Stand-in for the maker's OkHttp proxy hook (ctrip.android.proxy.IOKHttpRequestProxy): the app supplies an
// implementation that may answer a request through its proxy server.
package ctrip.android.proxy;

import okhttp3.Request;
import okhttp3.Response;

public interface IOKHttpRequestProxy {
    /** The proxied response, or null when the request could not be proxied. */
    Response proxyOKHttpRequest(Request request, boolean isImageRequest);

    boolean needToProxyOKHttpRequest();

    void markOKHttpRequestStatus(boolean success, long timeOfStart);
}
