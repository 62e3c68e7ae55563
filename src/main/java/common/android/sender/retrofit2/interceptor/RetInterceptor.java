/*
 * OkHttp interceptor that rewrites each outgoing request in three steps. It restates the request's
 * cache control as a header, applies a fixed set of configured headers, and appends device, app
 * and network headers built from RetSenderFoundation state at send time. Responses pass through
 * processResponse unchanged.
 */
package common.android.sender.retrofit2.interceptor;

import android.text.TextUtils;

import common.android.sender.retrofit2.RetSenderFoundation;
import common.android.sender.retrofit2.utils.RetNetWorkUtils;
import common.android.sender.retrofit2.utils.RetUtils;

import java.io.IOException;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 * @describe : Request and receive response Interceptor
 * 请求和接收响应拦截
 *
 * </pre>
 *
 */
public class RetInterceptor implements Interceptor {

    /**
     * Built once in the constructor; it is null when no builder was given, and then the
     * configured-header step is skipped.
     */
    private final Headers headers;

    public RetInterceptor() {
        this(null);
    }

    public RetInterceptor(Headers.Builder builder) {
        headers = builder == null ? null : builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = processRequest(request);
        Response response = chain.proceed(request);
        return processResponse(response);
    }


    private Request processRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        // An empty string here means the request set no cache directives, and the Cache-Control
        // header is then left as it is.
        String cacheControl = request.cacheControl().toString();
        Set<String> headerSet = headers == null ? null : headers.names();

        if (!TextUtils.isEmpty(cacheControl)) {
            builder.removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", cacheControl);
        }

        if (headerSet != null && !headerSet.isEmpty()) {
            for (String header : headerSet) {
                // Removing first makes each configured header replace any same-named header on the
                // request. headers.get returns the last value for a name, so a builder holding
                // several values for one name sends only the last of them.
                builder.removeHeader(header);
                builder.addHeader(header, headers.get(header));
            }
        }

        // These calls use addHeader, which appends, so a request that already carries one of these
        // names ends up with two values. The values are computed per request, so SendTime and the
        // network fields reflect the moment of sending.
        builder.addHeader("SendOS", "android")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("SendTime", RetUtils.formatMilliseconds(System.currentTimeMillis(), null))
                .addHeader("SendProductModel", RetUtils.getPhoneName())
                .addHeader("SendSdkVersion", RetUtils.getSdkVersion() + "")
                .addHeader("SendSdkVersionName", RetUtils.getSdkVersionName())
                .addHeader("SendAppVersionName", RetSenderFoundation.appVersionName)
                .addHeader("SendNetworkTypeInfo", RetNetWorkUtils.getNetworkTypeInfo(RetSenderFoundation.context))
                .addHeader("SendNetworkIsAvailable", RetNetWorkUtils.isNetworkAvailable(RetSenderFoundation.context) + "");

        return builder.build();
    }

    private Response processResponse(Response response) {
        //Modify response here if needed.
        return response;
    }
}
