// Stand-in for the maker's JSON helper (ctrip.foundation.util.JsonUtils), backed by fastjson.
package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) return null;
        return JSON.parseObject(json, clazz);
    }

    /** Flattens an object's top-level properties into a String map. */
    public static Map<String, String> toSimpleMap(Object obj) {
        Map<String, String> out = new HashMap<>();
        if (obj == null) return out;
        JSONObject json = obj instanceof String ? JSON.parseObject((String) obj) : (JSONObject) JSON.toJSON(obj);
        if (json == null) return out;
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v == null ? null : (v instanceof String ? (String) v : JSON.toJSONString(v)));
        }
        return out;
    }
}
