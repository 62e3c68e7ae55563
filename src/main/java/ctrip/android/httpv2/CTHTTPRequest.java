package ctrip.android.httpv2;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;

import java.util.Map;
import java.util.UUID;

/**
 * One request: the URL (absolute, or a path under the SOA base URL), the body (a map, a JSON
 * object or a plain object whose fields become the parameters), the class the answer is read
 * into, and the sending options.
 */
public class CTHTTPRequest<M> {

    public enum HTTPMethod {
        GET, POST
    }

    public String url;
    public HTTPMethod method = HTTPMethod.POST;
    public Map<String, String> httpHeaders;
    public final Class<M> responseClass;
    public String requestTag = UUID.randomUUID().toString();
    public String from;
    public long timeout = 15 * 1000L;
    public CTHTTPClient.CacheConfig cacheConfig;
    public BadNetworkConfig badNetworkConfig;
    public boolean callbackToMainThread = true;
    public boolean isPreload;
    public boolean sendImmediately;
    private final Object bodyData;

    public CTHTTPRequest(String url, Object bodyData, Class<M> responseClass) {
        this.url = url;
        this.bodyData = bodyData;
        this.responseClass = responseClass;
    }

    public String getUrl() {
        return url;
    }

    public Object getBodyData() {
        return bodyData;
    }
}
