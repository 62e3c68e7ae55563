/*
 * State while a file plays: stopPlay stops the player on the caller's thread and returns to
 * INITIALIZED, destroy stops it before the shared cleanup, and onTerminateFinished also returns to
 * INITIALIZED.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

public class PlayingState extends BaseRecognizerState {

    public PlayingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        state = RecognizerState.PLAYING;
        // The instance is its own termination listener, so onTerminateFinished calls made on it
        // switch the recognizer back to INITIALIZED.
        addOnTerminationListener(this);
    }

    @Override
    public ErrorCode stopPlay(AudioPlayer audioPlayer){
        synchronized (lock) {
            updateState(createState(RecognizerState.UNDERWAY));

            audioPlayer.stop();

            updateState(createState(RecognizerState.INITIALIZED));
        }

        return ErrorCode.SUCCESS;
    }

    @Override
    public void onTerminateFinished(boolean isTerminated) {
        updateState(createState(RecognizerState.INITIALIZED));
    }

    @Override
    public void destroy(final AudioRecorder recorder, final AudioPlayer audioPlayer) {
        synchronized (lock) {
            updateState(new StartDestroyState(this.recognizer));

            // A null player is skipped; cleanup and the move to UNINITIALIZED still run.
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            cleanup();

            updateState(createState(RecognizerState.UNINITIALIZED));
        }
    }

}
