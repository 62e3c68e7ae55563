package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A voice message finished playing (the next unplayed one may follow).
 */
public class AudioMessageFinishedEvent {
    public final IMMessage ctChatMessage;

    public AudioMessageFinishedEvent(IMMessage ctChatMessage) {
        this.ctChatMessage = ctChatMessage;
    }
}
