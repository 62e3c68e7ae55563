package ctrip.android.imlib.sdk.callback;

/**
 * Told how playing a voice file goes.
 */
public interface IMAudioPalyCallBack {
    void onPrepared();

    void onComplete();

    void onPause();

    void onResume();

    void onStop();

    void onError();
}
