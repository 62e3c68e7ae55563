/*
 * Shared image options: images are cached in memory and on disk and decoded as RGB_565 without
 * alpha. no_pic is shown while loading, for empty URIs and on failure.
 */
@file:JvmName("CommentAdapterKt")

package com.ctrip.minotro.aphone.ui.reviews

import android.graphics.Bitmap
import com.android.common.imageloader.universalimageloader.core.DisplayImageOptions
import com.ebkMSK.app.R

val options: DisplayImageOptions = DisplayImageOptions.Builder()
    .cacheInMemory()
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .showStubImage(R.drawable.no_pic)
    .showImageOnLoading(R.drawable.no_pic)
    .showImageForEmptyUri(R.drawable.no_pic)
    .showImageOnFail(R.drawable.no_pic)
    .build()
