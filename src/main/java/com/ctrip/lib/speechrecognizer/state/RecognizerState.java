package com.ctrip.lib.speechrecognizer.state;

/**
 * Internal states of the recognizer; UNDERWAY marks a transition in progress.
 */
public enum RecognizerState {
    UNINITIALIZED,
    INITIALIZED,
    UNDERWAY,
    RECODING,
    PLAYING
}
