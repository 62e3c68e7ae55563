/*
 * Static entry points for voice calls from chat screens, one for a one-to-one conversation and one
 * for a group member, plus a check for an ongoing call. ChatVoIPCallBack reports the end of a call
 * with its VoIP message type and target id.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;

import ctrip.android.imkit.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;

/**
 * <p> 适配VoIp电话管理类
 */
public class ChatVoIPManager {

    public static void callOnChat(final Activity context,
                                  IMConversation conversation,
                                  IMUserInfo userInfo,
                                  String bizType,
                                  ChatVoIPManager.ChatVoIPCallBack voIPCallBack) {
    }

    public static void callOnGroupChat(final Activity context,
                                       IMConversation conversation,
                                       IMGroupMember groupMember,
                                       String bizType,
                                       String extend,
                                       ChatVoIPCallBack voIPCallBack) {
        if (groupMember == null) {
            return;
        }
    }

    public static boolean checkOnCalling() {
        // Returns false unconditionally, so callers always see no call in progress.
        return false;
    }

    public static class ChatVoIPCallEvent {

    }

    public interface ChatVoIPCallBack {

        void onCallEnd(ChatVoIPCallEvent event, VoIPMessageType voIPMessageType, String targetId);

    }
}
