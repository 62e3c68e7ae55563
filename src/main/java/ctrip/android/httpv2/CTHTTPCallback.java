package ctrip.android.httpv2;

/**
 * Result of one request: exactly one of the two is called, on the main thread unless the request
 * clears callbackToMainThread.
 */
public interface CTHTTPCallback<M> {
    void onResponse(CTHTTPResponse<M> response);

    void onError(CTHTTPError<M> error);
}
