package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A service message transferred the chat to another agent or group (its action code).
 */
public class TransferCustomEvent {
    public final String action;
    public final IMMessage mMessage;

    public TransferCustomEvent(String action, IMMessage mMessage) {
        this.action = action;
        this.mMessage = mMessage;
    }
}
