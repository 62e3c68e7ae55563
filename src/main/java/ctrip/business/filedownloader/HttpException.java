package ctrip.business.filedownloader;

/**
 * A failed request or response, with a code: the HTTP status for bad responses, 8 for "wifi
 * required but not connected", or one of the codes below.
 */
public class HttpException extends Exception {
    static final int CODE_IO = 1;
    static final int CODE_WRITE = 2;

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
