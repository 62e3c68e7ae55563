/*
 * Immutable event naming the target chat by id and carrying the display-level message to share
 * into it.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * A message was shared into a chat.
 */
public class ShareMessageEvent {
    public final String chatId;
    public final ImkitChatMessage ctChatMessage;

    public ShareMessageEvent(String chatId, ImkitChatMessage ctChatMessage) {
        this.chatId = chatId;
        this.ctChatMessage = ctChatMessage;
    }
}
