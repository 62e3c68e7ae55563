// Stand-in for the analytics SDK's upload error record (com.ctrip.ubt.mobilev2.common.Error).
package com.ctrip.ubt.mobilev2.common;

public class Error {
    public final String type;
    public final String message;
    public final Throwable cause;
    public final String server;
    public final long time = System.currentTimeMillis();

    public Error(String type, String message, Throwable cause, String server) {
        this.type = type;
        this.message = message;
        this.cause = cause;
        this.server = server;
    }
}
