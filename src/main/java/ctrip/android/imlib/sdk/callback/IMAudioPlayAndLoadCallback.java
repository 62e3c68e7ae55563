package ctrip.android.imlib.sdk.callback;

/**
 * Told how fetching and playing a voice message goes.
 */
public interface IMAudioPlayAndLoadCallback {
    void onDownloadStarted();

    /** The file is here (success) or could not be had; path is where it is (or was to be). */
    void onDownloadComplete(boolean success, String path);

    void onAudioStarted();

    void onAudioStop();

    void onAudioFinished();
}
