package ctrip.business.sotp;

import ctrip.business.comm.TaskFailEnum;

/**
 * A failed SOTP task with the kind of failure.
 */
public class SOTPException extends Exception {
    public final TaskFailEnum failType;

    public SOTPException(String message, Throwable cause, TaskFailEnum failType) {
        super(message, cause);
        this.failType = failType;
    }
}
