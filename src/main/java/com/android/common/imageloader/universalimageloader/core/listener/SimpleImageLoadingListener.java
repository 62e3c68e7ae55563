package com.android.common.imageloader.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.android.common.imageloader.universalimageloader.core.assist.FailReason;

/**
 * 各回调都为空的 ImageLoadingListener，子类只覆盖需要的
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
