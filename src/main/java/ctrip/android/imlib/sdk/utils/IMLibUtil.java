package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Small rules of the chat library: whether a server answer was accepted, and which business types make no
 * conversation.
 */
public class IMLibUtil {
    /** Business types whose messages are notices only and open no conversation. */
    private static final Set<String> NO_CONVERSATION_BIZ_TYPES = new HashSet<>(Arrays.asList("-1"));

    /**
     * Whether a service answer was accepted: its ResponseStatus.Ack is "Success" (or "Warning"); an answer
     * without ResponseStatus counts as accepted. Text that is no JSON is not.
     */
    public static boolean isSoaAckSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            JSONObject status = json.optJSONObject("ResponseStatus");
            if (status == null) {
                status = json.optJSONObject("responseStatus");
            }
            if (status == null) {
                return true;
            }
            String ack = status.optString("Ack", status.optString("ack", ""));
            return "Success".equalsIgnoreCase(ack) || "Warning".equalsIgnoreCase(ack);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean noNeedInsertCov(String bizType) {
        return bizType != null && NO_CONVERSATION_BIZ_TYPES.contains(bizType.trim());
    }
}
