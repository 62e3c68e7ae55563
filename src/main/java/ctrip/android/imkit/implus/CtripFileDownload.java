/*
 * Fetches voice-message files through the SDK's audio downloader and hands the outcome back in the
 * kit's own result type. downloadFile wraps the SDK callback and copies the remote URL and local
 * path. preLoadAudioFile decides whether a message's audio is worth fetching early, then calls
 * downloadFile with no callback, so that result is dropped.
 */
package ctrip.android.imkit.implus;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;

/**
 * Downloads chat files (voice messages) for the kit, through the SDK's downloader.
 */
public class CtripFileDownload {

    /** Where a download went. */
    public static class DownResultInfo {
        public String remoteUrl;
        public String localFilePath;
    }

    public static void downloadFile(String url, final IMResultCallBack<DownResultInfo> callBack) {
        IMAudioDownloader.downloadAudioFile(url, new IMResultCallBack<IMAudioDownloader.DownResultInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMAudioDownloader.DownResultInfo result, Exception exception) {
                // The info is built even when the SDK gives no result, so a callback always gets a
                // non-null object; on that path its fields stay null.
                DownResultInfo info = new DownResultInfo();
                if (result != null) {
                    info.remoteUrl = result.remoteUrl;
                    info.localFilePath = result.localFilePath;
                }
                // A null callback is allowed here, and preLoadAudioFile passes null.
                if (callBack != null) {
                    callBack.onResult(errorCode, info, exception);
                }
            }
        });
    }

    /** Fetches a received voice message ahead of playing (only when it is not played yet, if onlyUnplayed). */
    public static void preLoadAudioFile(IMMessage message, boolean onlyUnplayed, IMAudioMessage audio) {
        if (audio == null || audio.getUrl() == null) {
            return;
        }
        // With a null message or a null play status this check falls through, and the file is
        // still fetched.
        if (onlyUnplayed && message != null && message.getPlayStatus() != null
                && message.getPlayStatus() != ctrip.android.imlib.sdk.constant.MessagePlayStatus.UNPLAY) {
            return;
        }
        downloadFile(audio.getUrl(), null);
    }
}
