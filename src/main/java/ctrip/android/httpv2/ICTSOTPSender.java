package ctrip.android.httpv2;

/**
 * Marker for a sender that carries HTTP requests over the SOTP (TCP) pipe. Requests of pipe type
 * SOTP go through the one set with CTHTTPClient.setDefaultSOTPSender.
 */
public interface ICTSOTPSender {
}
