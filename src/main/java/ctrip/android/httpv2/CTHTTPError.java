package ctrip.android.httpv2;

/**
 * Handed to CTHTTPCallback.onError: the failure, the HTTP status if one came back, and the request.
 */
public class CTHTTPError<M> {
    public CTHTTPException exception;
    public int statusCode;
    public CTHTTPRequest<M> request;

    public CTHTTPError() {
    }
}
