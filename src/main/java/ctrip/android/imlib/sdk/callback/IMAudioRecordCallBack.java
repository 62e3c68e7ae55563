package ctrip.android.imlib.sdk.callback;

/**
 * Told when a voice recording is done: its length in seconds and its file.
 */
public interface IMAudioRecordCallBack {
    void onFinished(float seconds, String filePath);
}
