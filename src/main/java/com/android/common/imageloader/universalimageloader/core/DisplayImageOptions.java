package com.android.common.imageloader.universalimageloader.core;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

/**
 * 图片显示选项：内存/磁盘缓存、位图格式、加载中/空地址/失败时显示的图片
 */
public class DisplayImageOptions {

    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final Bitmap.Config bitmapConfig;
    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        bitmapConfig = builder.bitmapConfig;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
    }

    public static class Builder {
        private boolean cacheInMemory = false;
        private boolean cacheOnDisk = false;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;

        public Builder cacheInMemory() {
            return cacheInMemory(true);
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig != null) this.bitmapConfig = bitmapConfig;
            return this;
        }

        /** 同 showImageOnLoading */
        public Builder showStubImage(@DrawableRes int resId) {
            return showImageOnLoading(resId);
        }

        public Builder showImageOnLoading(@DrawableRes int resId) {
            this.imageOnLoading = resId;
            return this;
        }

        public Builder showImageForEmptyUri(@DrawableRes int resId) {
            this.imageForEmptyUri = resId;
            return this;
        }

        public Builder showImageOnFail(@DrawableRes int resId) {
            this.imageOnFail = resId;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
