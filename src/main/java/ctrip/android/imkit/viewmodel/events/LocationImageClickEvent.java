/*
 * Immutable event holding the tapped message, typed as location content rather than as a general
 * message.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMLocationMessage;

/**
 * A location message was tapped.
 */
public class LocationImageClickEvent {
    public final IMLocationMessage message;

    public LocationImageClickEvent(IMLocationMessage message) {
        this.message = message;
    }
}
