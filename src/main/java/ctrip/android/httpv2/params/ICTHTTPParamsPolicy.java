package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The common parameters of every request: the SOA "head" put into JSON bodies, the HTTP headers,
 * and the session auth the server hands back.
 */
public interface ICTHTTPParamsPolicy {
    JSONObject getSOAHead();

    void updateSAuth(String sAuth);

    Map<String, String> getHTTPHeaders();
}
