package ctrip.android.imlib.sdk.msg;

/**
 * A message could not be built (no conversation, or content missing).
 */
public class MessageBuilderException extends Exception {
    public MessageBuilderException(String message) {
        super(message);
    }
}
