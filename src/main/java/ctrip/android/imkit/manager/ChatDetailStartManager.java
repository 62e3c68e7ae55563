/*
 * Opens the chat page for a stored conversation. instance builds a fresh manager around the given
 * context on every call, so nothing is cached. gotoChatDetail maps the conversation's fields, plus
 * optional start settings, onto ChatActivity's launch method.
 */
package ctrip.android.imkit.manager;

import android.content.Context;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * Opens a conversation's chat page with start options (scene, knowledge type, user profile of a service chat).
 */
public class ChatDetailStartManager {
    private final Context context;

    /** How a chat is started. */
    public static class StartOption {
        public int sceneType;
        public int knowledgeType;
        public String userProfile;
    }

    private ChatDetailStartManager(Context context) {
        this.context = context;
    }

    public static ChatDetailStartManager instance(Context context) {
        return new ChatDetailStartManager(context);
    }

    public void gotoChatDetail(IMConversation conversation, StartOption option) {
        if (conversation == null) {
            return;
        }
        // A null option means defaults: scene and knowledge type 0, and no user profile.
        StartOption start = option != null ? option : new StartOption();
        // Only a type of "groupchat", in any letter case, opens a group chat; a null type or any
        // other type opens a one-to-one chat.
        ConversationType type = "groupchat".equalsIgnoreCase(conversation.getType()) ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
        ChatActivity.startChatDetailFromCov(context, conversation.getPartnerId(), conversation.getDisplayTitle(), conversation.getBizType(),
                type, start.sceneType, start.knowledgeType, start.userProfile);
    }
}
