package ctrip.android.imlib.sdk.listener;

import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

/**
 * Told when conversations change (a new last message, read state, title...).
 */
public interface IMConversationManagerListener {
    void onConversationChanged(List<IMConversation> conversations);
}
