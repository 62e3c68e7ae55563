/*
 * Sends a JSON object as the body of a POST to the given Uri with OkHttp. The outcome goes to the
 * callback as a success flag plus a JSONObject. The call runs synchronously, so the calling thread
 * blocks until the response or a failure.
 */
package com.ctrip.ibu.localization.network;

import android.net.Uri;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class OKHttpSender implements INetworkProxy {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient mOkHttpClient;

    public OKHttpSender() {
        mOkHttpClient = new OkHttpClient();
    }

    @Override
    public void request(@NotNull JSONObject params, @NotNull Uri uri, @NotNull NetworkCallBack callBack, @NotNull Map<String, String> headerOptions) {
        try {
            // newBuilder().build() yields a client that shares the base client's connection pool
            // and dispatcher.
            OkHttpClient client = mOkHttpClient.newBuilder().build();
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, params.toString());
            Request request = new Request.Builder()
                    .url(uri.toString())
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();

            JSONObject data = new JSONObject();
            // Success needs a 2xx status and a body. A body that fails JSON parsing is caught
            // below, and the callback then gets false with an empty object.
            if (response.isSuccessful() && (response.body() != null)) {
                data = new JSONObject(response.body().string());
                callBack.onResult(true, data);
            } else {
                response.close();
                callBack.onResult(false, data);
            }
        }catch (Exception e){
            e.printStackTrace();
            callBack.onResult(false, new JSONObject());
        }

    }
}
