/*
 * Runs one recognition session at a time by handing each public call to the request executor,
 * which passes it to the current state object, and that object drives the AudioRecorder or
 * AudioPlayer. Recorded audio is pushed into an AudioRecordCache on the send executor. Whenever a
 * segment fills or recording finishes, audio is Base64-encoded and sent through WebSocketManager
 * with a rising segment index, and an empty last message closes the stream. Server replies arrive
 * in onMessage, which joins finished sentences into resultText and reports partial and final
 * results. sessionActive is set by a successful startRecord and cleared by the first final result,
 * by the 3s timeout after stopRecord, or by cancelRecord.
 */
package com.ctrip.lib.speechrecognizer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.AudioPlayListener;
import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.listener.OnCacheSgementFullListener;
import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.BaseRecognizerState;
import com.ctrip.lib.speechrecognizer.state.InitializationState;
import com.ctrip.lib.speechrecognizer.state.RecognizerState;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.state.StartRecordingState;
import com.ctrip.lib.speechrecognizer.state.StopRecordingState;
import com.ctrip.lib.speechrecognizer.state.UninitializedState;
import com.ctrip.lib.speechrecognizer.utils.AudioRecordCache;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.ctrip.lib.speechrecognizer.utils.ThreadUtils;
import com.ctrip.lib.speechrecognizer.ws.WSMsgListener;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SpeechRecognizerImpl extends SpeechRecognizer implements AudioPlayListener, AudioRecordListener, OnCacheSgementFullListener, WSMsgListener {

    /**
     * Receives every notify* callback. When it is null, callbacks are only logged.
     */
    private RecognizerListener listener;
    /**
     * Current state object. Its getState() value decides which calls proceed, and
     * setRecognizerState replaces it.
     */
    private BaseRecognizerState state;

    /**
     * Text of the sentences the server has marked complete in this session. startRecord and
     * onRecordStarted reset it to empty, and finishSession uses it as the final text.
     */
    private String resultText;
    /**
     * Index of the next audio message. It is reset to 0 on each recording start and incremented
     * once per message actually sent, including the empty last one.
     */
    private AtomicInteger segmentCount;
    /**
     * True from a successful startRecord until a final result is reported or the session is
     * cancelled. While it is true, startRecord refuses to begin a new session.
     */
    private AtomicBoolean sessionActive;

    /**
     * Created on each recording start and dropped when recording finishes. While it is null,
     * incoming audio is discarded.
     */
    private AudioRecordCache recordCache;
    private AudioRecorder recorder;
    private AudioPlayer player;

    public BaseRecognizerState getRecognizerState() {
        return state;
    }

    public void setRecognizerState(BaseRecognizerState recognizerState) {
        this.state = recognizerState;
    }

    /**
     * Registers this object as the listener of the WebSocket manager, the recorder and the player,
     * so server messages and audio events all return here. The recognizer starts in
     * UninitializedState.
     */
    protected SpeechRecognizerImpl(Context context) {
        CommonUtils.setContext(context.getApplicationContext());
        WebSocketManager.getInstance().setListener(this);

        state = new UninitializedState(this);

        segmentCount = new AtomicInteger(0);
        sessionActive = new AtomicBoolean(false);
        recorder = new AudioRecorder();
        recorder.setListener(this);

        player = new AudioPlayer();
        player.setListener(this);
    }


    @Override
    public void init(final SRConfig config, final ResultCallBack callback) {
        LogUtils.info("enter init method; config = " + config);

        // Runs off the caller's thread. Initialization is delegated to the state only when it is
        // not already INITIALIZED, RECODING or PLAYING; otherwise a non-null callback receives
        // ErrorCode.INITIALIZED with null extras.
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (state.getState() != RecognizerState.INITIALIZED
                        && state.getState() != RecognizerState.RECODING
                        && state.getState() != RecognizerState.PLAYING) {
                    state.init(config, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(ErrorCode.INITIALIZED, null, null);
                    }
                }
            }
        });

    }

    @Override
    public void setRecognizerListener(RecognizerListener listener) {
        LogUtils.info("enter setRecognizerListener method; listener = " + listener);

        this.listener = listener;
    }

    @Override
    public void startRecord() {
        LogUtils.info("enter startRecord method;");

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Refuses a new start while the previous session has not yet produced its final
                // result, and reports WARN_HAVE_INCOMPLETE_SESSION with the recorder's current
                // session id.
                if (sessionActive.get()) {
                    String sessionId = recorder == null ? "" : recorder.getSessionId();
                    SpeechRecognizerImpl.this.notifyError(sessionId, ErrorCode.WARN_HAVE_INCOMPLETE_SESSION);
                    return;
                }
                resultText = "";
                // A null ResultMsg reports nothing. An error code passes the message text as the
                // first argument of notifyError. Success marks the session active.
                ResultMsg msg = state.startRecord(recorder);
                if (msg != null) {
                    if (msg.getErrorCode() != ErrorCode.SUCCESS) {
                        notifyError(msg.getText(), msg.getErrorCode());

                        LogTraceUtils.traceResult("Failed", msg.getErrorCode());
                    } else {
                        sessionActive.set(true);

                        LogTraceUtils.traceResult("Success", (ErrorCode) null);
                    }
                }
            }
        });
    }

    @Override
    public void stopRecord() {
        LogUtils.info("enter stopRecord method;");

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The id is read before stopping so that the delayed task can compare it with the
                // recorder's id 3000 ms later.
                String sessionId = "";
                if (recorder != null) {
                    sessionId = recorder.getSessionId();
                }
                // Only a SUCCESS result schedules the 3s fallback that ends the session with the
                // text recognised so far. Any other code is reported to the listener.
                ErrorCode errorCode = state.stopRecord(recorder);
                if (!(errorCode == ErrorCode.SUCCESS)) {
                    notifyError(sessionId, errorCode);

                    LogTraceUtils.traceFinalResult("Failed", errorCode);
                } else {

                    LogTraceUtils.traceFinalResult("Success", (ErrorCode) null);
                    final String stoppedId = sessionId;
                    // 若3s内未收到最终结果，则以已识别的文本结束会话
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Does nothing if onMessage has already delivered the final result,
                            // because both paths clear sessionActive first, or if a newer session
                            // has started since.
                            if (recorder == null || StringUtils.isEqual(stoppedId, recorder.getSessionId())) {
                                finishSession();
                            }
                        }
                    }, 3000L);
                }
            }
        });
    }

    @Override
    public boolean isRecording() {
        LogUtils.info("enter isRecording method;");

        // Only RECODING counts. The UNDERWAY states, where a start or stop is in progress, return
        // false.
        return (state.getState() == RecognizerState.RECODING);
    }

    @Override
    public SDKState getState() {
        // Maps the internal state to the public SDKState. UNDERWAY is split by the concrete state
        // class: InitializationState gives RECODING, StartRecordingState gives START_RECODING, and
        // StopRecordingState gives STOP_RECODING. Any other combination returns null.
        if (state.getState() == RecognizerState.UNINITIALIZED) {
            return SDKState.UNINITIALIZED;
        } else if (state.getState() == RecognizerState.INITIALIZED) {
            return SDKState.INITIALIZED;
        } else if (state.getState() == RecognizerState.RECODING) {
            return SDKState.RECODING;
        } else if (state.getState() == RecognizerState.RECODING) {
            return SDKState.RECODING;
        } else if (state.getState() == RecognizerState.UNDERWAY) {
            if (state instanceof InitializationState) {
                return SDKState.RECODING;
            } else if (state instanceof StartRecordingState) {
                return SDKState.START_RECODING;
            } else if (state instanceof StopRecordingState) {
                return SDKState.STOP_RECODING;
            }
        }
        return null;
    }

    @Override
    public void cancelRecord() {
        LogUtils.info("enter isRecording method;");

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // a recording is stopped as a recording, a playback as a playback
                if (state.getState() == RecognizerState.RECODING) {
                    state.stopRecord(recorder);
                } else {
                    state.stopPlay(player);
                }
                // Cleared unconditionally, so a cancelled session no longer blocks startRecord. A
                // pending 3s timeout or a later sectionEnd message then finds nothing to finish
                // and delivers no final result.
                sessionActive.set(false);
            }
        });
    }

    @Override
    public void cancel() {
        // Delegates to cancelRecord.
        cancelRecord();
    }

    /**
     * Each notify method posts to the callback executor and holds the class lock while calling the
     * listener. Listener calls therefore stay off the caller's thread and never overlap one
     * another.
     */
    void notifyVolume(final String sessionId, final int volume) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.info("will notifyVolume; listener = " + listener);

                    if (listener != null) {
                        listener.onVolumeChanged(sessionId, volume);
                    }
                }
            }
        });
    }

    void notifyBeginOfSpeech(final String sessionId) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.info("will notifyBeginOfSpeech; listener = " + listener);

                    LogTraceUtils.traceSession(sessionId);

                    if (listener != null) {
                        listener.onBeginOfSpeech(sessionId);
                    }
                }
            }
        });
    }

    void notifyEndOfSpeech(final String sessionId, final String audioPath) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.info("will notifyEndOfSpeech; listener = " + listener);

                    LogTraceUtils.traceFilePath(sessionId, audioPath);

                    if (listener != null) {
                        listener.onEndOfSpeech(sessionId, audioPath);
                    }
                }
            }
        });
    }

    void notifyError(final String sessionId, final ErrorCode errorCode) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.info("will notifyError; listener = " + listener + ", errorcode = " + errorCode);

                    LogTraceUtils.traceSessionError(sessionId, errorCode);

                    if (listener != null) {
                        listener.onError(sessionId, errorCode);
                    }
                }
            }
        });
    }

    void notifyResult(final String sessionId, final RecognizerResult result) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.info("will notifyResult; listener = " + listener);
                    // Drops results whose session id differs from the recorder's current id, so
                    // late replies for an earlier session are not delivered. With no recorder the
                    // check is skipped.
                    if (recorder != null && !StringUtils.isEqual(recorder.getSessionId(), sessionId)) {
                        LogUtils.info("will Intercept result");
                        return;
                    }

                    if (listener != null) {
                        listener.onResult(sessionId, result);
                    }
                }
            }
        });
    }

    void notifyFinalResult(final String sessionId, final RecognizerResult result) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.info("will notifyFinalResult; listener = " + listener);
                    // Same session filter as notifyResult, so a late final result from an earlier
                    // session is dropped.
                    if (recorder != null && !StringUtils.isEqual(recorder.getSessionId(), sessionId)) {
                        LogUtils.info("will Intercept result");
                        return;
                    }

                    if (listener != null) {
                        listener.onFinalResult(sessionId, result);
                    }
                }
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        try {
            // Only respCode 200 is handled. A "config" reply updates the segment size, and a
            // "voice" reply carries recognised text. Malformed JSON or a missing result object
            // throws, the exception is logged, and the message is dropped.
            JSONObject respJson = new JSONObject(msg);
            int code = respJson.optInt("respCode");
            if (code == 200) {
                String respType = respJson.optString("respType");
                if (!TextUtils.isEmpty(respType)) {
                    if (TextUtils.equals(respType, "config")) {
                        // A positive size affects the segment length popped by onSegmentFull and
                        // the cache built at the next recording start. A zero or negative value
                        // leaves the size unchanged.
                        int sectionSize = StringUtils.toInt(respJson.optJSONObject("result").optString("sectionSize"));
                        if (sectionSize > 0) {
                            CommonUtils.setCacheSegmentSize(sectionSize);
                        }
                    } else if (TextUtils.equals(respType, "voice")) {
                        JSONObject result = respJson.optJSONObject("result");
                        result.optString("buCode");
                        String uuid = result.optString("uuid");
                        result.optString("section");
                        String resultTxt = result.optString("result");
                        boolean sentenceEnd = result.optBoolean("sentenceEnd");
                        boolean sectionEnd = result.optBoolean("sectionEnd");

                        // Empty text that does not end the section has nothing to report and is
                        // skipped.
                        if (StringUtils.isEmpty(resultTxt) && !sectionEnd) {
                            return;
                        }
                        String text = "";
                        // Example: resultText is "Hello " and "wor" arrives without sentenceEnd,
                        // so "Hello wor" is reported and nothing is stored. Then "world." arrives
                        // with sentenceEnd, so resultText becomes "Hello world." and that text is
                        // reported.
                        if (sentenceEnd){
                            resultText += resultTxt;
                            text = resultText;
                        }else {
                            text = resultText + resultTxt;
                        }
                        RecognizerResult resultObj = new RecognizerResult();
                        resultObj.setText(text);
                        // Every voice message that was not skipped is delivered as a partial
                        // result keyed by the server's uuid, which notifyResult checks against the
                        // recorder's session id.
                        notifyResult(uuid, resultObj);


                        LogTraceUtils.traceFinal(uuid, text, false, false);

                        // The compareAndSet lets only one of this branch and finishSession deliver
                        // the final result. Once the flag is cleared, later sectionEnd messages
                        // yield only partial results.
                        if (sectionEnd && sessionActive.compareAndSet(true, false)) {
                            notifyFinalResult(uuid, resultObj);

                            LogTraceUtils.traceFinal(uuid, text, true, false);
                        }
                    }
                }
            } else {
                LogUtils.error("ws server response error, code = " + code);
            }
        } catch (Exception e) {
            LogUtils.error("onMsgReceive throw exception, msg = " + e.getMessage());
        }
    }

    @Override
    public void onError(String msgId, ErrorCode errorCode) {
        // WebSocket errors reach the listener unchanged.
        notifyError(msgId, errorCode);
    }

    /*************************************** AudioRecordListener *************************************/
    @Override
    public void onAudioData(String msgId, byte[] data, int size, int type) {
        // The size and type arguments are not used; the whole array is queued.
        writeAudioToCache(data);
    }

    @Override
    public void onRecordError(String msgId, ErrorCode errorCode) {
        // Besides reporting the error, calls onTerminate(false) on the current state's termination
        // listener when there is one.
        notifyError(msgId, errorCode);
        if (state != null && state.getOnTerminationListener() != null) {
            state.getOnTerminationListener().onTerminate(false);
        }
    }

    @Override
    public void onRecordStarted(String msgId) {
        resultText = "";
        segmentCount.set(0);
        // The cache is given three times the current segment size, for example 3 × 3200 = 9600.
        // Its full listener triggers onSegmentFull.
        recordCache = new AudioRecordCache(CommonUtils.getCacheSegmentSize() * 3);
        recordCache.setFullListener(this);

        notifyBeginOfSpeech(msgId);
    }

    @Override
    public void onRecordFinished(String msgId, String audioFileUrl) {
        // Flushes whatever remains in the cache as one more data segment, then sends the empty
        // last message, so the tail audio precedes the end marker.
        if (recordCache != null && recordCache.getSize() > 0) {
            sendAudio(recordCache.getSize(), false);
        }

        sendAudio(0, true);
        // Detaching the listener and nulling the field makes any writeAudioToCache tasks still
        // queued for this session do nothing.
        recordCache.setFullListener((OnCacheSgementFullListener) null);
        recordCache = null;

        notifyEndOfSpeech(msgId, audioFileUrl);
    }

    @Override
    public void onVolumeChanged(String msgId, double volume) {
        // The volume is truncated toward zero, for example 42.9 becomes 42.
        notifyVolume(msgId, (int) volume);
    }

    @Override
    public void onPlayStarted() {
        // Calls onTerminateFinished(true) on the current state's termination listener.
        // onPlayFinished passes false instead.
        if (state != null && state.getOnTerminationListener() != null) {
            state.getOnTerminationListener().onTerminateFinished(true);
        }
    }

    @Override
    public void onPlayFinished() {
        state.getOnTerminationListener().onTerminateFinished(false);
    }

    @Override
    public void onSegmentFull() {
        // Each full segment is popped and sent using the current segment size as the length.
        sendAudio(CommonUtils.getCacheSegmentSize(), false);
    }

    private void writeAudioToCache(final byte[] audio) {
        // Cache writes run on the send executor, off the recorder's callback thread.
        ThreadPoolHandler.getSendMsgExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (recordCache != null) {
                    recordCache.push(audio);
                }
            }
        });
    }

    private void sendAudio(int length, boolean isLast) {
        // Messages are tagged with the recorder's current session id. segmentCount is
        // post-incremented only when a message is actually sent. Example: three data segments use
        // indices 0, 1 and 2, and the last message uses 3.
        String uuid = recorder != null ? recorder.getSessionId() : "";

        int index = 0;
        if (segmentCount != null) {
            index = segmentCount.get();
        }

        if (isLast) {
            String userId = CommonUtils.getUserId();
            String token = CommonUtils.getToken();

            index = segmentCount.getAndIncrement();

            WebSocketManager.getInstance().sendMessage(userId, token, uuid, index, true, null);
        } else {
            // A data message is skipped when the length is 0, when the recorder is not running, or
            // when the pop returns nothing.
            if (length == 0){
                return;
            }

            if (!recorder.isRunning()){
                return;
            }

            byte[] data = recordCache.pop(length);

            if (data != null && data.length > 0) {
                String userId = CommonUtils.getUserId();
                String token = CommonUtils.getToken();

                index = segmentCount.getAndIncrement();

                // NO_WRAP keeps the Base64 text on a single line with no line breaks.
                String base64Str = Base64.encodeToString(data, Base64.NO_WRAP);

                WebSocketManager.getInstance().sendMessage(userId, token, uuid, index, false, base64Str);
            }
        }
    }

    private void finishSession() {
        // The compareAndSet lets only one of this method and onMessage's sectionEnd branch deliver
        // the final result. The text holds only completed sentences, so the partial text of an
        // unfinished sentence is left out.
        if (sessionActive.compareAndSet(true, false)) {

            // With no recorder, the final result carries a null session id.
            String sessionId = recorder == null ? null : recorder.getSessionId();

            RecognizerResult resultOb = new RecognizerResult();
            resultOb.setText(resultText);
            notifyFinalResult(sessionId, resultOb);

            LogTraceUtils.traceFinal(sessionId, resultText, true, true);
        }
    }

    @Override
    public void onPlayError() {
    }
}
