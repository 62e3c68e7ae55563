/*
 * Plays an IM audio message from a local file, downloading it first when the path is empty or the
 * file is missing. Download start, completion and failure are reported to the optional callback on
 * the UI thread and logged as monitor events that share one parameter map. After a successful
 * download, playback starts from the downloaded path, and a failed download is retried once when
 * retry is true. playAudioFromPath forwards player events to the callback, and stopAnyway stops
 * the same player.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.implus.CtripFileDownload;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.ubt.CtripActionLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayManager {

    /**
     * Created lazily on the first instance() call and reused after that.
     */
    private static AudioPlayManager instance;

    public static AudioPlayManager instance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /**
     * filePath is only checked for existence; when a download happens, playback uses the path from
     * the download result, not filePath.
     */
    public void playAudioAnyway(final Context context, final IMMessage message, final String filePath, final boolean retry, final IMAudioPlayAndLoadCallback callback) {
        File file = null;
        if (!TextUtils.isEmpty(filePath))
            file = new File(filePath);

        if (file == null || !file.exists()) {
            if (callback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadStarted();
                    }

                });
            }

            // The message content must be an IMAudioMessage on this branch, since it is cast
            // without a check.
            final IMAudioMessage audioMessage = (IMAudioMessage) message.getContent();
            // One map is shared by every monitor event of this attempt, so keys added later
            // (dLoadSize, audioPath, failReason) also appear in the events logged after them; a
            // retry builds a fresh map.
            final Map<String, String> map = new HashMap();
            map.put("audioUrl", audioMessage.getUrl());
            map.put("preLoad", "0");
            map.put("msgId", message.getMessageId());
            map.put("localId", message.getLocalId());
            map.put("bizType", message.getBizType());
            map.put("duration", "" + audioMessage.getDuration());
            map.put("realSize", "" + audioMessage.getSize());
            CtripActionLogUtil.logMonitor("o_im_audio_download", 0.0D, map);

            // Start time for the elapsed milliseconds logged with the success, retry and fail
            // events.
            final long current = System.currentTimeMillis();
            CtripFileDownload.downloadFile(audioMessage.getUrl(), new IMResultCallBack<CtripFileDownload.DownResultInfo>() {
                @Override
                public void onResult(ErrorCode errorCode, final CtripFileDownload.DownResultInfo downResultInfo, Exception e) {
                    final String audioFilePath = downResultInfo.localFilePath;
                    long used = System.currentTimeMillis() - current;
                    // Success needs both SUCCESS and a non-empty local path; SUCCESS with an empty
                    // path takes the failure branch.
                    if (errorCode == ErrorCode.SUCCESS && !TextUtils.isEmpty(audioFilePath)) {
                        File file = new File(audioFilePath);
                        if (file.exists()) {
                            try {
                                // Records the actual downloaded byte count alongside the reported
                                // realSize.
                                map.put("dLoadSize", file.length() + "");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        CtripActionLogUtil.logMonitor("o_im_audio_download_success", used, map);

                        // Completion is posted to the UI thread, while playback below starts
                        // directly on the thread that delivered the download result.
                        if (callback != null) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDownloadComplete(true, audioFilePath);
                                }

                            });
                        }

                        playAudioFromPath(context, audioFilePath, callback);
                    } else {
                        map.put("audioPath", audioFilePath);
                        map.put("failReason", e == null ? "" : (e.getMessage() + " & " + e.getCause()));
                        // The retry passes false, so each call makes at most two download
                        // attempts. The second attempt re-checks filePath, logs a new download
                        // event and fires onDownloadStarted again.
                        if (retry) {
                            CtripActionLogUtil.logMonitor("o_im_audio_download_retry", used, map);
                            playAudioAnyway(context, message, filePath, false, callback);
                        } else {
                            CtripActionLogUtil.logMonitor("o_im_audio_download_fail", used, map);

                            // The failure toast is shown only when a callback was supplied.
                            if (callback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_audio_download_failed), Toast.LENGTH_SHORT).show();
                                        // Reports failure with whatever local path the result
                                        // held, which may be empty.
                                        callback.onDownloadComplete(false, downResultInfo.localFilePath);
                                    }

                                });
                            }
                        }
                    }
                }
            });
        } else {
            // An existing file plays at once, with no download callbacks or monitor events.
            playAudioFromPath(context, filePath, callback);
        }
    }

    /**
     * Forwards player events to the callback: prepare and resume both map to onAudioStarted, pause
     * and stop to onAudioStop, and complete and error to onAudioFinished, so the callback cannot
     * tell an error from a normal end. These calls are not posted to the UI thread.
     */
    private void playAudioFromPath(final Context context, String filePath, final IMAudioPlayAndLoadCallback callback) {
        CTChatPlayerManager.getInstance(context).play(filePath, new IMAudioPalyCallBack() {

            @Override
            public void onPrepared() {
                if (callback != null) {
                    callback.onAudioStarted();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onAudioFinished();
                }
            }

            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onAudioStop();
                }
            }

            @Override
            public void onResume() {
                if (callback != null) {
                    callback.onAudioStarted();
                }
            }

            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onAudioStop();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onAudioFinished();
                }
            }

        });
    }

    /**
     * Stops only the player. A download already under way is not cancelled, and it will still
     * start playback when it finishes.
     */
    public void stopAnyway(Context context) {
        CTChatPlayerManager.getInstance(context).stop();
    }

}
