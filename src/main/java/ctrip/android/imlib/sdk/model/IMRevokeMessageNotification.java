/*
 * Builds a revoke notice from the XMPP packet and the revoked message. The conversation is looked
 * up in the local store by the message's partner jid; if none is found, a bare one holding only
 * that id is made. The operator is the bare name parsed from the packet's sender, or null when the
 * packet or its sender is missing.
 */
package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.utils.XmppUtil;

/**
 * A message was revoked: which message, in which conversation, by whom.
 */
public class IMRevokeMessageNotification {
    public final IMMessage sourceMessage;
    public final IMConversation conversation;
    public final String operatorId;

    public IMRevokeMessageNotification(org.jivesoftware.smack.packet.Message revokeMessage, IMMessage sourceMessage) {
        this.sourceMessage = sourceMessage;
        // sourceMessage must be non-null, since its partner jid is read here.
        IMConversation stored = CTChatConversationDbStore.instance().conversationForId(sourceMessage.getPartnerJId());
        if (stored == null) {
            stored = new IMConversation();
            stored.setPartnerId(sourceMessage.getPartnerJId());
        }
        this.conversation = stored;
        this.operatorId = revokeMessage != null && revokeMessage.getFrom() != null
                ? XmppUtil.parseBareName(revokeMessage.getFrom().toString()) : null;
    }
}
