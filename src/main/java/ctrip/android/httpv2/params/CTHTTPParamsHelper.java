/*
 * Turns a request body into a string-keyed parameter map. JSON objects are parsed from their text,
 * and maps are round-tripped through fastjson. Any other object is read field by field through
 * reflection, up its class hierarchy. Every failure comes out as an IllegalArgumentException, and
 * org.json serialization errors are logged and reported to monitoring first.
 */
package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.ParamsIgnore;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CTHTTPParamsHelper {

    /**
     * 解析 body 中的参数
     */
    public static Map<String, Object> parseParams(final CTHTTPRequest request) {
        if (request == null) return null;
        if (request.getBodyData() == null) {
            return null;
        }
        try {
            try {
                // The class test is exact, so a subclass is not caught here; a subclass of the
                // fastjson type still implements Map and takes the next branch.
                if (request.getBodyData().getClass() == JSONObject.class
                        || request.getBodyData().getClass() == org.json.JSONObject.class) {
                    return JSON.parseObject(request.getBodyData().toString()
                            , new TypeReference<Map<String, Object>>() {
                            });
                } else if (request.getBodyData() instanceof Map) {
                    // Serializing and reparsing means nested values come back as parsed JSON
                    // values instead of the caller's own objects.
                    return JSON.parseObject(JSON.toJSONString(request.getBodyData())
                            , new TypeReference<Map<String, Object>>() {
                            });
                } else {
                    return getParamsFromPOJO(request.getBodyData());
                }
            } catch (SOAHTTPUtil.OrgJsonException e) {
                Map<String, String> exTags = new HashMap<String, String>();
                exTags.put("message", e.getMessage());
                exTags.put("url", request.getUrl());
                LogUtil.e("o_http_orgjson_ser_error:" + request.getUrl());
                LogUtil.logMonitor("o_http_orgjson_ser_error", 0, exTags);
                // The rethrow is caught by the outer handler and wrapped like any other failure.
                throw e;
            }
        } catch (Exception e) {
            // Every failure, not only a wrong head type, gets this message.
            throw new IllegalArgumentException("SOAHead must be map:" + e.getMessage(), e);
        }
    }

    private static Map<String, Object> getParamsFromPOJO(Object o) {

        Map<String, Object> params = new HashMap<>();

        Class cls = o.getClass();
        // Subclass fields are visited before superclass fields, which sets the precedence for
        // duplicate names below.
        while (cls != Object.class) {

            Field[] declaredFields = cls.getDeclaredFields();
            for (Field field : declaredFields) {

                if (field.isAnnotationPresent(ParamsIgnore.class)) {
                    continue;
                }

                // Skips the hidden this$N field an inner class uses to reference its enclosing
                // instance, matched by name and by modifier bits compared as a hex string.
                if (field.getName().contains("this$")
                        && Integer.toHexString(field.getModifiers()).equals("1010")) {
                    continue;
                }
                // Needed to read private fields.
                field.setAccessible(true);
                try {
                    // Because subclasses come first, a subclass "head" is kept and a superclass
                    // "head" is skipped; any other duplicated name is overwritten by the
                    // superclass value.
                    if (params.containsKey("head") && "head".equals(field.getName())) {
                        continue;
                    }
                    params.put(field.getName(), field.get(o));
                } catch (IllegalAccessException e) {
                    // An unreadable field just leaves its key absent.
                    e.printStackTrace();
                }
            }

            cls = cls.getSuperclass();
        }
        return params;
    }
}
