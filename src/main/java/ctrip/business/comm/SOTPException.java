package ctrip.business.comm;

/**
 * A failure while reading an SOTP response; code tells which (10001: the connection ended,
 * 10002: the length could not be read).
 */
public class SOTPException extends Exception {
    public final int code;

    public SOTPException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SOTPException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
