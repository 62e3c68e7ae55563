// Stand-in for the CRN container's JSON bridge (ctrip.crn.utils.ReactNativeJson): org.json objects to React
// Native maps/arrays and back.
package ctrip.crn.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ReactNativeJson {
    /** A fastjson object, through its JSON text. */
    public static WritableNativeMap convertJsonToMap(com.alibaba.fastjson.JSONObject json) {
        try {
            return convertJsonToMap(json == null ? null : new JSONObject(json.toJSONString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static WritableNativeMap convertJsonToMap(JSONObject json) {
        WritableNativeMap map = new WritableNativeMap();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object v = json.opt(key);
            if (v == null || v == JSONObject.NULL) map.putNull(key);
            else if (v instanceof JSONObject) map.putMap(key, convertJsonToMap((JSONObject) v));
            else if (v instanceof JSONArray) map.putArray(key, convertJsonToArray((JSONArray) v));
            else if (v instanceof Boolean) map.putBoolean(key, (Boolean) v);
            else if (v instanceof Number) map.putDouble(key, ((Number) v).doubleValue());
            else map.putString(key, v.toString());
        }
        return map;
    }

    public static WritableNativeArray convertJsonToArray(JSONArray json) {
        WritableNativeArray array = new WritableNativeArray();
        if (json == null) return array;
        for (int i = 0; i < json.length(); i++) {
            Object v = json.opt(i);
            if (v == null || v == JSONObject.NULL) array.pushNull();
            else if (v instanceof JSONObject) array.pushMap(convertJsonToMap((JSONObject) v));
            else if (v instanceof JSONArray) array.pushArray(convertJsonToArray((JSONArray) v));
            else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
            else if (v instanceof Number) array.pushDouble(((Number) v).doubleValue());
            else array.pushString(v.toString());
        }
        return array;
    }

    public static JSONObject convertMapToJson(ReadableMap map) {
        if (map == null) return null;
        JSONObject json = new JSONObject();
        ReadableMapKeySetIterator it = map.keySetIterator();
        try {
            while (it.hasNextKey()) {
                String key = it.nextKey();
                switch (map.getType(key)) {
                    case Null: json.put(key, JSONObject.NULL); break;
                    case Boolean: json.put(key, map.getBoolean(key)); break;
                    case Number: json.put(key, numberValue(map.getDouble(key))); break;
                    case String: json.put(key, map.getString(key)); break;
                    case Map: json.put(key, convertMapToJson(map.getMap(key))); break;
                    case Array: json.put(key, convertArrayToJson(map.getArray(key))); break;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public static JSONArray convertArrayToJson(ReadableArray array) throws JSONException {
        JSONArray json = new JSONArray();
        if (array == null) return json;
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null: json.put(JSONObject.NULL); break;
                case Boolean: json.put(array.getBoolean(i)); break;
                case Number: json.put(numberValue(array.getDouble(i))); break;
                case String: json.put(array.getString(i)); break;
                case Map: json.put(convertMapToJson(array.getMap(i))); break;
                case Array: json.put(convertArrayToJson(array.getArray(i))); break;
            }
        }
        return json;
    }

    /** Whole numbers come back as long so ids keep their form. */
    private static Object numberValue(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) return (long) d;
        return d;
    }
}
