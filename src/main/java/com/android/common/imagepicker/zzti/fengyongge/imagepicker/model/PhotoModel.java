/*
 * A Serializable record of one picked image: its path plus a flag telling a network address from a
 * local file path.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker.model;

import java.io.Serializable;

/**
 * 一张待选/已选的图片：本地路径或网络地址
 */
public class PhotoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean network;

    /**
     * With one argument, the path is taken as a local file (network is false).
     */
    public PhotoModel(String originalPath) {
        this(originalPath, false);
    }

    public PhotoModel(String originalPath, boolean network) {
        this.originalPath = originalPath;
        this.network = network;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** 是否为网络图片 */
    public boolean isNetwork() {
        return network;
    }
}
