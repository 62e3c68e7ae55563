/*
 * Default parameter policy: it builds the SOA request head from app and device info, sends a
 * User-Agent header with a "_SOAHTTP" suffix, and ignores SAuth updates.
 */
package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSONObject;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultCTHTTPParamsPolicy implements ICTHTTPParamsPolicy {
    @Override
    public JSONObject getSOAHead() {
        JSONObject head;
        try {
            head = new JSONObject();
            head.put("syscode", AppInfoConfig.getSystemCode());
            head.put("lang", AppInfoConfig.getAppLanguage());
            head.put("auth", AppInfoConfig.getUserAuth());
            head.put("cid", AppInfoConfig.getClientId());
            head.put("ctok", DeviceUtil.getAndroidID());
            head.put("cver", AppInfoConfig.getAppInnerVersionCode());
            head.put("sid", AppInfoConfig.getSourceId());
            head.put("sauth", AppInfoConfig.getUserSAuth());
            head.put("appid", AppInfoConfig.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
            head = new JSONObject();
        }
        return head;
    }

    @Override
    public void updateSAuth(String sAuth) {
        // nothing
    }

    @Override
    public Map<String, String> getHTTPHeaders() {
        // Sized for the single header it holds.
        Map<String, String> headers = new HashMap<>(1);
        headers.put("User-Agent", DeviceUtil.getUserAgent() + "_SOAHTTP");
        return headers;
    }

}
