/*
 * Lists the reasons a task can fail, each with a fixed numeric code from 1 to 5 that
 * Task.getFailTypeCode reports.
 */
package ctrip.business.comm;

/**
 * Why an SOTP task failed.
 */
public enum TaskFailEnum {
    CONNECTION_FAIL(1),
    DISCONNECT_FAIL(2),
    RECEIVE_LENGTH_FAIL(3),
    RECEIVE_BODY_FAIL(4),
    TIMEOUT_FAIL(5);

    private final int code;

    TaskFailEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
