// Stand-in for the maker's shared OkHttp client (ctrip.android.http.CtripHTTPClientV2): one OkHttpClient,
// calls tagged so they can be cancelled by tag.
package ctrip.android.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class CtripHTTPClientV2 {
    public static final MediaType MediaType_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final CtripHTTPClientV2 INSTANCE = new CtripHTTPClientV2();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static CtripHTTPClientV2 getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels queued and running calls whose request tag equals tag. */
    public void cancelRequest(String tag) {
        if (tag == null) return;
        for (Call c : client.dispatcher().queuedCalls()) {
            if (tag.equals(c.request().tag())) c.cancel();
        }
        for (Call c : client.dispatcher().runningCalls()) {
            if (tag.equals(c.request().tag())) c.cancel();
        }
    }
}
