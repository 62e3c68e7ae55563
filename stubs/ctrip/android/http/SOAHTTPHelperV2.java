// Stand-in for the maker's SOA JSON sender (ctrip.android.http.SOAHTTPHelperV2): serialises a
// BaseHTTPRequest to JSON, posts it with OkHttp and parses the reply with fastjson; callbacks run on the
// main thread. The base URL for path-only requests is set with setBaseUrl (default: a local server); a full
// URL whose path is a gateway path (/restapi/soa2/...) goes to that base's host too, its path and query kept.
package ctrip.android.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SOAHTTPHelperV2 {
    public interface HttpCallback<T> {
        void onSuccess(T response);

        void onFailed(BaseHTTPRequest request, Exception e);
    }

    private static final SOAHTTPHelperV2 INSTANCE = new SOAHTTPHelperV2();
    private static volatile String baseUrl = "http://127.0.0.1:8080/restapi/soa2/";
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SOAHTTPHelperV2 getInstance() {
        return INSTANCE;
    }

    public static void setBaseUrl(String url) {
        if (url != null) baseUrl = url;
    }

    static String getBaseUrl(boolean https) {
        return baseUrl;
    }

    /** Sends the request; the reply body is handed back as a fastjson JSONObject. Returns the request tag. */
    public String sendRequest(BaseHTTPRequest request, HttpCallback<JSONObject> callback) {
        return send(request, JSONObject.class, callback);
    }

    public <V extends BaseHTTPResponse> String sendRequest(BaseHTTPRequest request, Class<V> responseClass, HttpCallback<V> callback) {
        return send(request, responseClass, callback);
    }

    public void cancelRequest(String tag) {
        CtripHTTPClientV2.getInstance().cancelRequest(tag);
    }

    /** JSON body: the map of a built request, else the request object's public instance fields. */
    static String toJson(BaseHTTPRequest request) {
        JSONObject body = new JSONObject();
        if (request.getBodyMap() != null) {
            body.putAll(request.getBodyMap());
        } else {
            for (Class<?> c = request.getClass(); c != null && c != BaseHTTPRequest.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || !Modifier.isPublic(m) || f.isSynthetic()) continue;
                    if (f.isAnnotationPresent(ParamsIgnore.class) || body.containsKey(f.getName())) continue;
                    try {
                        body.put(f.getName(), JSON.toJSON(f.get(request)));
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        if (request.getHead() != null && !body.containsKey("head")) body.put("head", JSON.toJSON(request.getHead()));
        return body.toJSONString();
    }

    private <V> String send(final BaseHTTPRequest request, final Class<V> cls, final HttpCallback<V> callback) {
        final String tag = UUID.randomUUID().toString();
        String url = request.getUrl();
        if (url == null) {
            fail(callback, request, new IOException("request has no url"));
            return tag;
        }
        HttpUrl target = HttpUrl.parse(url), base = HttpUrl.parse(baseUrl);
        if (target != null && base != null && target.encodedPath().startsWith("/restapi/soa2/")) {
            url = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
        }
        Request.Builder b = new Request.Builder().url(url).tag(tag);
        if (request.getMethod() == BaseHTTPRequest.Method.GET) b.get();
        else b.post(RequestBody.create(CtripHTTPClientV2.MediaType_JSON, toJson(request)));
        OkHttpClient client = CtripHTTPClientV2.getInstance().getOkHttpClient().newBuilder()
                .callTimeout(request.getTimeout() > 0 ? request.getTimeout() : 15000, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) fail(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, request, new IOException("HTTP " + response.code()));
                        return;
                    }
                    String text = response.body() == null ? "" : response.body().string();
                    final V result = JSON.parseObject(text, cls);
                    if (result == null) {
                        fail(callback, request, new IOException("empty response"));
                        return;
                    }
                    if (callback != null) main.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    fail(callback, request, e);
                } finally {
                    response.close();
                }
            }
        });
        return tag;
    }

    private void fail(final HttpCallback<?> callback, final BaseHTTPRequest request, final Exception e) {
        if (callback != null) main.post(() -> callback.onFailed(request, e));
    }
}
