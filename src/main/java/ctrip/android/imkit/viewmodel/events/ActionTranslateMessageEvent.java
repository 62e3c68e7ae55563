package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Translate was chosen on a message (action: translate or show the original).
 */
public class ActionTranslateMessageEvent {
    public final IMMessage message;
    public final String action;

    public ActionTranslateMessageEvent(IMMessage message, String action) {
        this.message = message;
        this.action = action;
    }
}
