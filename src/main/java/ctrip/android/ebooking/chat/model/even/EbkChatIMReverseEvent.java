package ctrip.android.ebooking.chat.model.even;

/**
 * The host changed whether guests may start chats (the IM reverse setting).
 */
public class EbkChatIMReverseEvent {
}
