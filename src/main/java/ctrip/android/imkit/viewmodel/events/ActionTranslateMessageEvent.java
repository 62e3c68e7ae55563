package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Translate (or show the original) was chosen on a message.
 */
public class ActionTranslateMessageEvent {
    public final IMMessage message;
    public final ChatMessageManager.PopActions action;

    public ActionTranslateMessageEvent(IMMessage message, ChatMessageManager.PopActions action) {
        this.message = message;
        this.action = action;
    }
}
