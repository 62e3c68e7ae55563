package ctrip.android.imlib.sdk.event;

/**
 * A change of the chat connection, posted on the event bus.
 */
public class IMConnectionEvent {
    public enum Event {
        CONNECT_MSG_SERVER_SUCCESS,
        CONNECT_MSG_SERVER_FAILED,
        MSG_SERVER_DISCONNECT,
        MSG_SERVER_ERR,
        RECONNECTING_MSG_SERVER,
        RECONNECTING_MSG_SERVER_SUCCESS,
        RECONNECTING_MSG_SERVER_FAILED
    }

    public final Event event;

    public IMConnectionEvent(Event event) {
        this.event = event;
    }
}
