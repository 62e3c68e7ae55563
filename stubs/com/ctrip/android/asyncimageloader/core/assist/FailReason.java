// Stand-in for the maker's async image loader failure cause (com.ctrip.android.asyncimageloader.core.assist.FailReason).
package com.ctrip.android.asyncimageloader.core.assist;

public class FailReason {
    public enum FailType { IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() { return type; }
    public Throwable getCause() { return cause; }
}
