package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A service message moved the chat between robot and agent (its action code).
 */
public class ForwardCustomEvent {
    public final String action;
    public final IMMessage mMessage;

    public ForwardCustomEvent(String action, IMMessage mMessage) {
        this.action = action;
        this.mMessage = mMessage;
    }
}
