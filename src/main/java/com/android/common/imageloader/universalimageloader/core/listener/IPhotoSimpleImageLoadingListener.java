package com.android.common.imageloader.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.android.common.imageloader.universalimageloader.core.assist.FailReason;

/**
 * 加载结束（成功、失败或取消）后都会回调 onCompleted
 */
public class IPhotoSimpleImageLoadingListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        onCompleted(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        onCompleted(imageUri, view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        onCompleted(imageUri, view);
    }

    /** 加载结束 */
    public void onCompleted(String imageUri, View view) {
    }
}
