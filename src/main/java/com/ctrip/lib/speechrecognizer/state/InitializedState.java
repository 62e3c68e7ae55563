/*
 * Handles the idle, connected state, from which a recording or playback can start or the
 * recognizer can be destroyed. Each operation holds the instance lock, installs a transitional
 * state, queues the audio work on the request executor and then installs the final state without
 * waiting for that work to run.
 */
package com.ctrip.lib.speechrecognizer.state;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;

public class InitializedState extends BaseRecognizerState {

    public InitializedState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        state = RecognizerState.INITIALIZED;
    }

    /**
     * Moves to StartRecordingState, creates a session id returned as the text, checks permissions
     * and the network, queues recorder.start with that id and switches to RECODING. On Android M
     * and later a missing network-state or record-audio permission returns that error at once
     * after rolling back to this state, and nothing is queued.
     */
    @Override
    public ResultMsg startRecord(final AudioRecorder recorder) {
        synchronized (lock) {
            LogUtils.debug("enter startRecord method, recorder = " + recorder);
            updateState(new StartRecordingState(this.recognizer));

            final String sessionId = CommonUtils.generateUuid();
            final ResultMsg resultMsg = new ResultMsg();
            resultMsg.setText(sessionId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (CommonUtils.getContext().checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    updateStateIfUnderway();
                    String errorInfo = "no network state permission";
                    LogUtils.error(errorInfo);
                    resultMsg.setErrorCode(ErrorCode.ERROR_NO_NETWORK_STATE_PERMISSION);
                    return resultMsg;
                }
                if (CommonUtils.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    updateStateIfUnderway();
                    String errorInfo = "no record audio permission";
                    LogUtils.error(errorInfo);
                    resultMsg.setErrorCode(ErrorCode.ERROR_NO_RECORD_AUDIO_PERMISSION);
                    return resultMsg;
                }
            }

            // 网络不可用只作为警告返回，录音仍然继续
            if (!CommonUtils.isNetworkAvailable()) {
                // This rollback is overridden further down, because the state is set to RECODING
                // anyway; only the warning code survives in the result.
                updateStateIfUnderway();
                String errorInfo = "network is not available";
                LogUtils.error(errorInfo);
                resultMsg.setErrorCode(ErrorCode.WARN_NETWORK_NOT_AVAILABLE);
            }

            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    recorder.start(sessionId);
                }
            });

            // RECODING is set as soon as the start is queued, before recorder.start has run.
            updateState(createState(RecognizerState.RECODING));
            // SUCCESS is set only when no warning was recorded; for example, with no network the
            // caller gets WARN_NETWORK_NOT_AVAILABLE together with a recording that has been
            // queued.
            if (resultMsg.getErrorCode() == null) {
                resultMsg.setErrorCode(ErrorCode.SUCCESS);
            }
            return resultMsg;
        }
    }

    /**
     * Queues setupFile and play for filePath and returns SUCCESS right away; the state passes
     * through UNDERWAY while the task is queued and then becomes PLAYING, so playback problems
     * never reach this return value.
     */
    @Override
    public ErrorCode startPlay(final AudioPlayer audioPlayer, final String filePath){
        synchronized (lock) {
            updateState(createState(RecognizerState.UNDERWAY));

            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.setupFile(filePath);
                    audioPlayer.play();
                }
            });

            updateState(createState(RecognizerState.PLAYING));
        }
        return ErrorCode.SUCCESS;
    }

    /**
     * Nothing is recording or playing here, so destroy goes straight to cleanup between
     * StartDestroyState and UNINITIALIZED.
     */
    @Override
    public void destroy(final AudioRecorder recorder, final AudioPlayer audioPlayer) {
        synchronized (lock) {
            updateState(new StartDestroyState(this.recognizer));

            cleanup();

            updateState(createState(RecognizerState.UNINITIALIZED));
        }
    }

}
