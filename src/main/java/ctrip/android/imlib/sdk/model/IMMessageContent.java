package ctrip.android.imlib.sdk.model;

/**
 * Body of a chat message. Subclasses hold the fields of each message type. Serializable, so a message can
 * travel in a broadcast.
 */
public abstract class IMMessageContent implements java.io.Serializable {

    /** Text shown for the message when its type can't be shown (e.g. a group system tip). */
    private String defaultExtend;

    public String getDefaultExtend() {
        return defaultExtend;
    }

    public void setDefaultExtend(String defaultExtend) {
        this.defaultExtend = defaultExtend;
    }
}
