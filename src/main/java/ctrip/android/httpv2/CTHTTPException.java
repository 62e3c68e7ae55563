package ctrip.android.httpv2;

/**
 * A failed HTTP request: errorCode is the HTTP status for bad responses, or a negative code of the
 * client (e.g. -100 no network, -120/-121 app too long in the background).
 */
public class CTHTTPException extends Exception {
    public int errorCode;

    public CTHTTPException() {
    }

    public CTHTTPException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * True when the request went over TCP (SOTP) and failed there.
     */
    public static boolean isTCPError(CTHTTPException e) {
        return e instanceof CTHTTPOverTcpException;
    }
}
