package ctrip.android.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The results of service calls, kept by token until the page that waits for them reads them.
 */
public class CtripBusiness {
    private static final Map<String, ResponseModel> RESPONSES = new ConcurrentHashMap<>();

    /**
     * Stores the result of the call with this token.
     */
    public static void putResponseModel(String token, ResponseModel responseModel) {
        if (token != null && responseModel != null) {
            RESPONSES.put(token, responseModel);
        }
    }

    /**
     * The result of the call with this token, handed out once; null when there is none.
     */
    public static ResponseModel getResponseModel(String token) {
        return token == null ? null : RESPONSES.remove(token);
    }
}
