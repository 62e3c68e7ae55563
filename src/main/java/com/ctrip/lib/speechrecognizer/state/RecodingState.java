/*
 * State while the recorder runs: stopRecord hands the stop to the request executor, destroy stops
 * the recorder directly on the caller's thread, and onTerminate returns the recognizer to
 * INITIALIZED.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;

public class RecodingState extends BaseRecognizerState {

    public RecodingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        state = RecognizerState.RECODING;
        addOnTerminationListener(this);
    }

    @Override
    public ErrorCode stopRecord(final AudioRecorder recorder) {
        synchronized (lock) {
            LogUtils.debug("enter stopRecord method, recorder = " + recorder);

            // StopRecordingState stays current until the queued stop finishes.
            updateState(new StopRecordingState(this.recognizer));

            // A null recorder returns ERROR_AUDIO_DEVICE_RELEASE and rolls back to this state when
            // the stop state reports UNDERWAY.
            if (recorder == null) {
                updateStateIfUnderway();
                return ErrorCode.ERROR_AUDIO_DEVICE_RELEASE;
            }

            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    recorder.stop();
                    // Runs on the executor thread after recorder.stop returns, outside the lock
                    // held by stopRecord.
                    updateState(createState(RecognizerState.INITIALIZED));
                }
            });

            // SUCCESS only means the stop was queued, not that the recorder has stopped.
            return ErrorCode.SUCCESS;
        }
    }

    @Override
    public void onTerminate(boolean isTerminated) {
        updateState(createState(RecognizerState.INITIALIZED));
    }

    @Override
    public void destroy(final AudioRecorder recorder, final AudioPlayer audioPlayer) {
        synchronized (lock) {
            updateState(new StartDestroyState(this.recognizer));
            // A null recorder is skipped; cleanup and the move to UNINITIALIZED still run.
            if (recorder != null) {
                recorder.stop();
            }
            cleanup();

            updateState(createState(RecognizerState.UNINITIALIZED));
        }
    }

}
