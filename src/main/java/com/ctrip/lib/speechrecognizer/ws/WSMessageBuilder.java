/*
 * Builds one JSON text frame from the session fields (codes, ids, section index, end flag and
 * voice payload) that the socket manager sends.
 */
package com.ctrip.lib.speechrecognizer.ws;

import com.ctrip.lib.speechrecognizer.utils.LogUtils;

import org.json.JSONObject;

public class WSMessageBuilder {

    public WSMessageBuilder() {

    }

    /**
     * Returns the JSON string, or an empty string if building it throws; the keys are written
     * exactly as named here.
     */
    public String buildMessage(String buCode, String customerUid, String uuid, int section, boolean isSectionEnd, String voice) {
        try {
            JSONObject message = new JSONObject();
            message.put("buCode", buCode);
            message.put("customerUid", customerUid);
            message.put("uuid", uuid);
            message.put("section", section);
            message.put("isSectionEnd", isSectionEnd);
            message.put("voice", voice);
            return message.toString();
        } catch (Exception e) {
            LogUtils.error("createLogoutMsg throw exception; message = " + e.getMessage());
        }
        return "";
    }
}
