package com.ctrip.lib.speechrecognizer.utils;

/**
 * Result codes of the speech recognizer: success, errors (the operation failed) and warnings (the
 * operation was refused or the connection is unwell). Each carries a number and a description.
 */
public enum ErrorCode {
    SUCCESS(0, "success"),
    INITIALIZATION(1, "initialization is in progress"),
    INITIALIZED(2, "already initialized"),

    ERROR_CONTEXT_IS_NULL(-1, "context is null"),
    ERROR_NETWORK_CONNECTION(-2, "network connection failed"),
    ERROR_NO_NETWORK_STATE_PERMISSION(-3, "no ACCESS_NETWORK_STATE permission"),
    ERROR_NO_RECORD_AUDIO_PERMISSION(-4, "no RECORD_AUDIO permission"),
    ERROR_AUDIO_RECORD(-5, "audio recording failed"),
    ERROR_AUDIO_RECORD_FILE(-6, "audio record file failed"),
    ERROR_AUDIO_DEVIC_NOT_INITIALIZED(-7, "audio device not initialized"),
    ERROR_AUDIO_DEVICE_RELEASE(-8, "audio device release failed"),

    WARN_ILLEGAL_OPERATION(100, "operation not allowed in the current state"),
    WARN_HAVE_INCOMPLETE_SESSION(101, "a session is still incomplete"),
    WARN_NETWORK_NOT_AVAILABLE(102, "network not available"),
    WARN_NETWORK_CONNECTION_TIMEOUT(103, "network connection timed out");

    private final int code;
    private final String description;

    ErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
