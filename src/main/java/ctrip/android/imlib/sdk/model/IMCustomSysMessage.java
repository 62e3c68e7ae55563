package ctrip.android.imlib.sdk.model;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.MessageType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom system message (type 1007): a title, an action code, its data (JSON text) and whether it is shown.
 * As a system message its content is that JSON body.
 */
public class IMCustomSysMessage extends IMSystemMessage {
    private String title;
    private String action;
    private String ext;
    private boolean isPresent;

    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent) {
        IMCustomSysMessage message = new IMCustomSysMessage();
        message.title = title;
        message.action = action;
        message.ext = ext;
        message.isPresent = isPresent;
        message.setContent(toJson(title, action, ext, isPresent));
        message.setType(MessageType.SYS_CUSTOM);
        return message;
    }

    /** The message as its JSON body (title, action, ext, isPresent): what the system-message content holds. */
    private static String toJson(String title, String action, String ext, boolean isPresent) {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("action", action);
            if (!TextUtils.isEmpty(ext)) {
                try {
                    json.put("ext", new JSONObject(ext));
                } catch (JSONException notAnObject) {
                    json.put("ext", ext);
                }
            }
            json.put("isPresent", isPresent);
        } catch (JSONException e) {
            return title;
        }
        return json.toString();
    }

    public String getTitle() { return title; }
    public String getAction() { return action; }
    public String getExt() { return ext; }
    public boolean isPresent() { return isPresent; }
}
