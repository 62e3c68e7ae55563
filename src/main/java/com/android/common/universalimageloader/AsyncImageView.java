/*
 * An ImageView that loads a network or local image through the shared ImageLoader, with one
 * drawable standing in while loading, for an empty address and on failure, unless the caller
 * passes its own display options.
 */
package com.android.common.universalimageloader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.common.imageloader.universalimageloader.core.DisplayImageOptions;
import com.android.common.imageloader.universalimageloader.core.ImageLoader;

/**
 * 异步加载网络或本地图片的 ImageView
 */
public class AsyncImageView extends AppCompatImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载 url，加载中、地址为空或失败时显示 defaultRes
     */
    public void setImageUrl(String url, @DrawableRes int defaultRes) {
        // Passes null options so that the defaultRes fallback is used.
        setImageUrl(null, url, defaultRes);
    }

    /**
     * 按 options 加载 url；options 为 null 时用 defaultRes 作为加载中、空地址和失败时的图片
     */
    public void setImageUrl(DisplayImageOptions options, String url, @DrawableRes int defaultRes) {
        // The fallback caches in memory and on disk. It is built on every call, but used only when
        // options is null.
        DisplayImageOptions.Builder fallback = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        ImageLoader.getInstance().displayImage(url, this, options != null ? options : fallback.build());
    }
}
