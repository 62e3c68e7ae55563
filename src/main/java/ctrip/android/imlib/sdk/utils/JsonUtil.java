package ctrip.android.imlib.sdk.utils;

import org.json.JSONArray;

import java.util.Collection;

/**
 * JSON text of simple values.
 */
public class JsonUtil {
    /** A collection as JSON array text ("[]" for null). */
    public static String toJson(Collection<?> values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (Object value : values) {
                array.put(value);
            }
        }
        return array.toString();
    }
}
