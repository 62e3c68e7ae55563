package com.android.common.imageloader.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.android.common.imageloader.universalimageloader.core.assist.FailReason;

/**
 * 图片加载过程的回调（都在主线程）；view 在 loadImage 时为 null
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
