package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transition state while recording is stopping.
 */
public class StopRecordingState extends UnderwayState {

    public StopRecordingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
    }
}
