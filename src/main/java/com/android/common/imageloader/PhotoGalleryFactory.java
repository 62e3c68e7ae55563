package com.android.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.android.common.imageloader.universalimageloader.core.DisplayImageOptions;
import com.android.common.imageloader.universalimageloader.core.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载入口：初始化 ImageLoader，显示普通图片与圆角图片
 */
public class PhotoGalleryFactory {

    private PhotoGalleryFactory() {
    }

    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(context);
    }

    /**
     * 显示图片，加载中、地址为空或失败时显示 defaultRes
     */
    public static void displayImage(String uri, ImageView imageView, @DrawableRes int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * 居中裁剪后以 radiusPx 为圆角显示
     */
    public static void displayRoundedImage(String uri, ImageView imageView, int radiusPx) {
        if (imageView == null) return;
        Glide.with(imageView).load(uri)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)))
                .into(imageView);
    }
}
