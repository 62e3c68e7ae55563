/*
 * Retrofit converter that reads a whole HTTP body as text, logs it as JSON and parses it with Gson
 * into the declared response type. A missing or blank body yields null instead of an object. Read
 * failures are rethrown unchecked, and parse failures become a RetApiException carrying fixed code
 * and message strings.
 */
package common.android.sender.retrofit2.converter;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;
import common.android.sender.retrofit2.utils.RetUtils;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * <pre>
 * @describe : HTTP返回信息处理
 *
 *
 * </pre>
 */
public class RetGsonResponseBodyConverter<T extends IRetResponse> implements Converter<ResponseBody, T> {

    /**
     * The Gson instance and target type are fixed per converter, so each converter parses into one
     * type only.
     */
    private final Gson gson;
    private final Type type;

    RetGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) {
        // The body stream can be read only once. It is closed in finally even if reading throws,
        // and the read failure is then passed on to the caller.
        String bodyText = null;
        try {
            if (value != null) {
                bodyText = value.string();
            }
        } catch (Exception e) {
            Logger.d(e);
            throw new RuntimeException(e);
        } finally {
            if (value != null) {
                value.close();
            }
        }
        Logger.json(bodyText);
        try {
            // A null body, or one that is only whitespace, returns null without reaching Gson.
            return !RetUtils.isNullOrWhiteSpace(bodyText) ? (T) gson.fromJson(bodyText, type) : null;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            // Any Gson failure is logged and replaced by one RetApiException, so callers see a
            // single exception type for malformed JSON; the original cause is not attached.
            throw new RetApiException("8196", "Json\u89e3\u6790\u5f02\u5e38");
        }
    }

    @SuppressWarnings("unchecked")
    private T getResponseBody(String bodyText) {
        // A plain JSONObject or JSONArray target class is built with org.json directly. When that
        // parse fails, or the type is anything else, Gson parses the text instead.
        if (type instanceof Class) {
            Class tmp = (Class) type;
            if (tmp.equals(JSONObject.class)) {
                try {
                    return (T) new JSONObject(bodyText);
                } catch (JSONException ex) {
                    //exception
                }
            }
            if (tmp.equals(JSONArray.class)) {
                try {
                    return (T) new JSONArray(bodyText);
                } catch (JSONException ex) {
                    //exception
                }
            }
        }
        return gson.fromJson(bodyText, type);
    }

}
