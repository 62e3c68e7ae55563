package com.ctrip.lib.speechrecognizer.utils;

/**
 * Answer of an asynchronous recognizer operation: its code, a result value (may be null) and a
 * log message (may be null).
 */
public interface ResultCallBack<T> {
    void onResult(ErrorCode errorCode, T result, String log);
}
