package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * A transition in progress: every operation is refused (the base class reports
 * WARN_ILLEGAL_OPERATION) until the transition installs its next state.
 */
public class UnderwayState extends BaseRecognizerState {

    public UnderwayState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        state = RecognizerState.UNDERWAY;
    }
}
