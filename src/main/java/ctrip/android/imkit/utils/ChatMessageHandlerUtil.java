/*
 * Derives notice facts from a received message: whether a reminder message lists the signed-in
 * user, and the text a notice shows. Both methods accept null and fall back to false or an empty
 * string.
 */
package ctrip.android.imkit.utils;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;

import org.json.JSONArray;

/**
 * Facts about received messages for notices.
 */
public class ChatMessageHandlerUtil {

    /** Whether an @-message names the signed-in user. */
    public static boolean isAtMe(IMMessage message) {
        if (message == null || !(message.getContent() instanceof IMRemindMessage) || !IMSDK.isInited()) {
            return false;
        }
        String me = IMSDK.getService(IMLoginService.class).currentAccount();
        String users = ((IMRemindMessage) message.getContent()).getRemindUserList();
        if (TextUtils.isEmpty(me) || TextUtils.isEmpty(users)) {
            return false;
        }
        try {
            // The remind list is read as a JSON array of user ids compared ignoring case:
            // ["a1","B2"] with account "b2" matches on the second entry. Text that is not a JSON
            // array lands in the catch and counts as not mentioned.
            JSONArray array = new JSONArray(users);
            for (int i = 0; i < array.length(); i++) {
                if (StringUtil.equalsIgnoreCase(me, array.optString(i))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // not a list of ids
        }
        return false;
    }

    /** The text a notice shows for a message: its text, or its kind in brackets. */
    public static String checkMessageType(IMMessage message) {
        // A null message or null content gives an empty string.
        if (message == null || message.getContent() == null) {
            return "";
        }
        IMMessageContent content = message.getContent();
        // Text and reminder messages return their own text; every other known kind maps to a fixed
        // bracketed label.
        if (content instanceof IMTextMessage) {
            return ((IMTextMessage) content).getText();
        }
        if (content instanceof IMRemindMessage) {
            return ((IMRemindMessage) content).getContent();
        }
        if (content instanceof IMImageMessage) {
            return "[图片]";
        }
        if (content instanceof IMAudioMessage) {
            return "[语音]";
        }
        if (content instanceof IMLocationMessage) {
            return "[位置]";
        }
        if (content instanceof IMFileMessage) {
            return "[文件]";
        }
        if (content instanceof IMCardMessage) {
            return "[卡片]";
        }
        // Any other content type gets this generic label.
        return "[消息]";
    }
}
