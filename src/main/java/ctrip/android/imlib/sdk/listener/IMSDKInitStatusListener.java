package ctrip.android.imlib.sdk.listener;

/**
 * Told once the chat SDK has finished starting (logged in and ready).
 */
public interface IMSDKInitStatusListener {
    void finishInited(boolean success);
}
