// Stand-in for the maker's SOA request base (ctrip.android.http.BaseHTTPRequest): a subclass's public fields
// form the JSON body; the URL is the full URL when given, else the SOA base URL plus getPath().
package ctrip.android.http;

import java.util.Map;

public class BaseHTTPRequest {
    public enum Method { GET, POST }

    private transient Object head;
    private transient int timeout = 15000;
    private transient boolean https = true;
    private transient String fullUrl;
    private transient String path;
    private transient Map<String, Object> bodyMap;

    /** A request whose body is the given map, sent to url (a full URL or an SOA path). */
    public static BaseHTTPRequest buildReqeust(String url, Map<String, Object> params) {
        BaseHTTPRequest r = new BaseHTTPRequest();
        if (url != null && url.startsWith("http")) r.fullUrl = url;
        else r.path = url;
        r.bodyMap = params;
        return r;
    }

    public void setHead(Object head) { this.head = head; }
    public Object getHead() { return head; }

    public void setTimeout(int timeoutMillis) { this.timeout = timeoutMillis; }
    public int getTimeout() { return timeout; }

    public void setHttps(boolean https) { this.https = https; }
    public boolean isHttps() { return https; }

    public void fullUrl(String url) { this.fullUrl = url; }

    public String getPath() { return path; }

    public Method getMethod() { return Method.POST; }

    public Map<String, Object> getBodyMap() { return bodyMap; }

    /** Full URL: the one set with fullUrl, else SOAHTTPHelperV2's base URL joined with getPath(). */
    public String getUrl() {
        if (fullUrl != null) return fullUrl;
        String p = getPath();
        if (p == null) return null;
        if (p.startsWith("http")) return p;
        String base = SOAHTTPHelperV2.getBaseUrl(https);
        if (base.endsWith("/") && p.startsWith("/")) p = p.substring(1);
        else if (!base.endsWith("/") && !p.startsWith("/")) p = "/" + p;
        return base + p;
    }
}
