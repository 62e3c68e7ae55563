// Stand-in for the maker's downloader request (ctrip.business.filedownloader.http.HttpRequest): URL, headers and
// an optional byte range.
package ctrip.business.filedownloader.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public final String url;
    public final Map<String, String> headers = new HashMap<>();
    public long rangeStart = -1;
    public long rangeEnd = -1;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
