/*
 * Base of the recognizer's state machine: each state object wraps the shared SpeechRecognizerImpl
 * and answers every operation by logging and reporting WARN_ILLEGAL_OPERATION unless a subclass
 * overrides it. Subclasses move the recognizer by passing new state objects to updateState,
 * usually first a transitional state and then a final state once the work is queued or done, and
 * roll back with updateStateIfUnderway when a step fails. Each state object creates its own lock,
 * so synchronized blocks only serialize calls made on the same instance.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.OnTerminationListener;
import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseRecognizerState implements OnTerminationListener {

    /**
     * Assigned by each subclass constructor; isInState and the base log messages read it.
     */
    protected RecognizerState state;
    private OnTerminationListener terminationListener;

    /**
     * Created lazily by awaitLatch with a count of one and dropped by resetLatch; null means no
     * wait has been set up.
     */
    protected CountDownLatch latch;

    protected SpeechRecognizerImpl recognizer;
    protected Object lock;

    public BaseRecognizerState(SpeechRecognizerImpl recognizer) {
        this.recognizer = recognizer;
        lock = new Object();
    }

    /**
     * Builds a fresh object for a final state; any value without a case here falls back to a new
     * UninitializedState. Transitional states such as StartRecordingState are constructed directly
     * by callers instead.
     */
    protected BaseRecognizerState createState(RecognizerState state) {
        switch (state) {
            case UNDERWAY:
                return new UnderwayState(recognizer);
            case UNINITIALIZED:
                return new UninitializedState(recognizer);
            case INITIALIZED:
                return new InitializedState(recognizer);
            case RECODING:
                return new RecodingState(recognizer);
            case PLAYING:
                return new PlayingState(recognizer);
        }
        return new UninitializedState(recognizer);
    }

    public RecognizerState getState() {
        return state;
    }

    /**
     * Rolls the recognizer back to this state object when the current state reports UNDERWAY, as
     * after a failed step that first installed a transitional state; otherwise the state is left
     * as it is.
     */
    protected void updateStateIfUnderway() {
        if (recognizer.getRecognizerState().getState() == RecognizerState.UNDERWAY) {
            updateState(this);
        }
    }

    protected void updateState(BaseRecognizerState state) {
        LogUtils.debug("enter updateState method; lastState = " + recognizer.getRecognizerState().getState() + ", new state = " + state.getState());
        recognizer.setRecognizerState(state);
    }

    /**
     * True when the recognizer's current state reports the same RecognizerState value as this
     * object, even if it is a different instance.
     */
    protected synchronized boolean isInState() {
        return recognizer.getRecognizerState().getState() == getState();
    }

    protected void addOnTerminationListener(OnTerminationListener listener) {
        LogUtils.debug("enter addOnTerminationListener method, listener = " + listener);
        terminationListener = listener;
    }

    public OnTerminationListener getOnTerminationListener() {
        return terminationListener;
    }

    /**
     * Waits up to 10000 ms for countDownLatch and returns false on timeout. Once released, the
     * latch stays at zero, so resetLatch must run before the next wait or later awaits return true
     * at once.
     */
    protected boolean awaitLatch() throws InterruptedException {
        if (latch == null) {
            latch = new CountDownLatch(1);
        }
        return latch.await(10000, TimeUnit.MILLISECONDS);
    }

    protected void resetLatch() {
        latch = null;
    }

    protected boolean isLatchPending() {
        return latch != null && latch.getCount() > 0;
    }

    /**
     * Only a latch that is still pending is counted down, so a call with no latch or an already
     * released one does nothing.
     */
    protected void countDownLatch() {
        if (isLatchPending()) {
            latch.countDown();
        }
    }

    /**
     * Default for states that do not accept init: logs, then reports WARN_ILLEGAL_OPERATION
     * through the callback, if one is given, with null data.
     */
    public void init(final SRConfig config, final ResultCallBack callback){
        LogUtils.error(state + " 状态下不能执行 init 操作");

        if (callback != null) {
            callback.onResult(ErrorCode.WARN_ILLEGAL_OPERATION, null, null);
        }
    }

    /**
     * Returns a ResultMsg with null text and WARN_ILLEGAL_OPERATION, so no session id is produced.
     */
    public ResultMsg startRecord(final AudioRecorder recorder) {
        LogUtils.error(state + " 状态下不能执行 startRecord 操作");

        final ResultMsg resultMsg = new ResultMsg();
        resultMsg.setErrorCode(ErrorCode.WARN_ILLEGAL_OPERATION);
        resultMsg.setText((String) null);

        return resultMsg;
    }

    public ErrorCode stopRecord(AudioRecorder recorder) {
        LogUtils.error(state + " 状态下不能执行 stopRecord 操作");

        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    public ErrorCode startPlay(final AudioPlayer audioPlayer, final String filePath){
        LogUtils.error(state + " 状态下不能执行 startPlay 操作");

        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    public ErrorCode stopPlay(final AudioPlayer audioPlayer){
        LogUtils.error(state + " 状态下不能执行 stopPlay 操作");

        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    /**
     * Default destroy only logs and traces the illegal-operation code; nothing is released.
     */
    public void destroy(final AudioRecorder recorder, final AudioPlayer audioPlayer) {
        LogUtils.error(state + " 状态下不能执行 destory 操作");

        LogTraceUtils.traceError(ErrorCode.WARN_ILLEGAL_OPERATION);
    }

    /**
     * Shared teardown for destroy: traces SUCCESS, detaches the recognizer listener, closes the
     * WebSocket, shuts down the thread pool and resets CommonUtils. Callers install
     * StartDestroyState before it and UNINITIALIZED after it.
     */
    protected void cleanup() {

        LogTraceUtils.traceError(ErrorCode.SUCCESS);

        recognizer.setRecognizerListener((RecognizerListener) null);
        WebSocketManager.getInstance().close();
        ThreadPoolHandler.shutdown();
        CommonUtils.reset();
    }

    /**
     * No-op here; RecodingState and PlayingState override one of these and register themselves as
     * their own termination listener.
     */
    @Override
    public void onTerminate(boolean isTerminated) {

    }

    @Override
    public void onTerminateFinished(boolean isTerminated) {

    }

}
