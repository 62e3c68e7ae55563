package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transition state while the recognizer is being destroyed.
 */
public class StartDestroyState extends UnderwayState {

    public StartDestroyState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
    }
}
