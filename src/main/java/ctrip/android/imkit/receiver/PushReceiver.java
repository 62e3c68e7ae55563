/*
 * Receives push broadcasts and, when a chat user is logged in, asks IMConnectionService to
 * connect; it does not run the parent's message handling. Two private helpers read a push channel
 * JSON string, one into monitoring parameters and one into a text IMMessage.
 */
package ctrip.android.imkit.receiver;

import android.content.Context;
import android.content.Intent;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;

import java.util.HashMap;

import org.json.JSONObject;

public class PushReceiver extends MessageReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a logged-in user the broadcast is ignored entirely.
        if (!ChatUserManager.isLogin()) {
            return;
        }
        if (intent != null) {
            try {
               IMSDK.getService(IMConnectionService.class).connect(true, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing keys become empty strings, and a missing "_biztype" becomes "0" through optInt; a
     * malformed channel string returns an empty map.
     */
    private HashMap<String, String> initUBTMonitorParam(String messageChannel){
        HashMap<String, String> monitorParam = new HashMap<>();
        try {
            JSONObject messageChannelJson = new JSONObject(messageChannel);
            monitorParam.put("msgId", messageChannelJson.optString("_mid"));
            monitorParam.put("bizType", messageChannelJson.optInt("_biztype")+"");
            monitorParam.put("msgFrom", messageChannelJson.optString("_from"));
            monitorParam.put("msgTo", messageChannelJson.optString("_to"));
            monitorParam.put("threadId", messageChannelJson.optString("_threadid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monitorParam;
    }
    private IMMessage jsonToChatMessage(String messageContent, String messageChannel) {
        IMMessage imMessage = null;
        try {
            imMessage = new IMMessage();
            JSONObject messageChannelJson = new JSONObject(messageChannel);
            IMTextMessage imTextMessage = IMTextMessage.obtain(messageContent);
            // A "_type" of 1, or no "_type" at all, gives CHAT; any other value, such as 2, gives
            // GROUP_CHAT.
            ConversationType conversationType = messageChannelJson.optInt("_type",
                    1) == 1 ? ConversationType.CHAT
                    : ConversationType.GROUP_CHAT;

            imMessage.setContent(imTextMessage);
            imMessage.setSenderJId(messageChannelJson.optString("_from"));
            // The sender JID also serves as the partner JID.
            imMessage.setPartnerJId(messageChannelJson.optString("_from"));
            imMessage.setMessageId(messageChannelJson.optString("_mid"));
            imMessage.setConversationType(conversationType);
            imMessage.setBizType(messageChannelJson.optInt("_biztype")+"");
            imMessage.setThreadId( messageChannelJson.optString("_threadid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the channel string cannot be parsed, the message created at the start is returned
        // with no fields set rather than null.
        return imMessage;
    }
}
