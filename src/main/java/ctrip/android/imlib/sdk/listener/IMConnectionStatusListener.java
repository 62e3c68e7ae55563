package ctrip.android.imlib.sdk.listener;

/**
 * Told when the chat connection's state changes (IMConnectionEvent.Event values, as their ordinal).
 */
public interface IMConnectionStatusListener {
    void onChanged(int status);
}
