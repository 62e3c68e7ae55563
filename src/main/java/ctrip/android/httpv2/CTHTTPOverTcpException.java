package ctrip.android.httpv2;

/**
 * A request carried over TCP that failed: the TCP layer's error code and the HTTP status it
 * reported, both as text.
 */
public class CTHTTPOverTcpException extends CTHTTPException {
    public String tcpErrorCode;
    public String httpStatusCode;

    public CTHTTPOverTcpException(String tcpErrorCode, String httpStatusCode, String message, Throwable cause) {
        super(-1, message, cause);
        this.tcpErrorCode = tcpErrorCode;
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null ? message : "tcp error " + tcpErrorCode;
    }
}
