// Stand-in for the maker's async image loader's options (com.ctrip.android.asyncimageloader.core.DisplayImageOptions).
package com.ctrip.android.asyncimageloader.core;

import android.graphics.Bitmap;

import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer;

public class DisplayImageOptions {
    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final Bitmap.Config bitmapConfig;
    final ImageScaleType scaleType;
    final SimpleBitmapDisplayer displayer;

    private DisplayImageOptions(Builder b) {
        imageOnLoading = b.imageOnLoading;
        imageForEmptyUri = b.imageForEmptyUri;
        imageOnFail = b.imageOnFail;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        bitmapConfig = b.bitmapConfig;
        scaleType = b.scaleType;
        displayer = b.displayer;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_INT;
        private SimpleBitmapDisplayer displayer = new SimpleBitmapDisplayer();

        public Builder showImageOnLoading(int resId) { imageOnLoading = resId; return this; }
        public Builder showImageForEmptyUri(int resId) { imageForEmptyUri = resId; return this; }
        public Builder showImageOnFail(int resId) { imageOnFail = resId; return this; }
        public Builder cacheInMemory(boolean b) { cacheInMemory = b; return this; }
        public Builder cacheOnDisk(boolean b) { cacheOnDisk = b; return this; }
        public Builder cacheOnDisc(boolean b) { cacheOnDisk = b; return this; }
        public Builder bitmapConfig(Bitmap.Config c) { bitmapConfig = c; return this; }
        public Builder imageScaleType(ImageScaleType t) { scaleType = t; return this; }
        public Builder displayer(SimpleBitmapDisplayer d) { displayer = d; return this; }
        public DisplayImageOptions build() { return new DisplayImageOptions(this); }
    }
}
