package com.ctrip.lib.speechrecognizer.listener;

import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * Events of a recognition session, delivered on the main thread.
 */
public interface RecognizerListener {
    void onVolumeChanged(String sessionId, int volume);

    void onBeginOfSpeech(String sessionId);

    void onEndOfSpeech(String sessionId, String audioPath);

    void onError(String sessionId, ErrorCode errorCode);

    /** an intermediate result of the session */
    void onResult(String sessionId, RecognizerResult result);

    /** the final result of the session */
    void onFinalResult(String sessionId, RecognizerResult result);
}
