// Stand-in for the maker's downloader response (ctrip.business.filedownloader.http.HttpResponse): status code,
// headers, content length and the body stream.
package ctrip.business.filedownloader.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpResponse implements Closeable {
    public final int code;
    public final Map<String, String> headers;
    public final long contentLength;
    public final InputStream body;

    public HttpResponse(int code, Map<String, String> headers, long contentLength, InputStream body) {
        this.code = code;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }

    @Override
    public void close() throws IOException {
        if (body != null) body.close();
    }
}
