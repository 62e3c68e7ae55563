package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transition state while recording is starting.
 */
public class StartRecordingState extends UnderwayState {

    public StartRecordingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
    }
}
