package com.android.common.imageloader.universalimageloader.core.assist;

/**
 * 图片加载失败的原因
 */
public class FailReason {

    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    /** 失败的异常，可能为 null */
    public Throwable getCause() {
        return cause;
    }
}
