package com.ctrip.lib.speechrecognizer.state;

/**
 * The recognizer's state as reported to its users.
 */
public enum SDKState {
    UNINITIALIZED,
    INITIALIZED,
    START_RECODING,
    RECODING,
    STOP_RECODING
}
